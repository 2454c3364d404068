package com.xy.basics.GameNettySocket;

/**
 * The screen that follows the game socket. Both calls come from the socket's thread.
 */
public interface GameNettyListener {

    /**
     * A message from the game server: the JSON text of a racing.model.Result.
     */
    void onMessageResponse(Object msg);

    /**
     * GameNettyClient.STATUS_CONNECT_SUCCESS (1) once connected; another code when the connection
     * failed or closed.
     */
    void onServiceStatusConnectChanged(int statusCode);
}
