package com.xy.basics.GameNettySocket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.DataApplication;
import com.xy.basics.racing.handler.ClientHandler;
import com.xy.basics.racing.model.Result;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

/**
 * The app's one connection to the race's game server (TwitterRestClient.gameIP and gamePort):
 * JSON messages, each behind a 4-byte length, both ways. A message from the server goes to the
 * listener, and as a broadcast to Question_Game_Page.
 */
public class GameNettyClient {

    public static final int STATUS_CONNECT_SUCCESS = 1;
    public static final int STATUS_CONNECT_CLOSED = 0;
    public static final int STATUS_CONNECT_ERROR = -1;
    /**
     * The broadcast Question_Game_Page registers for, with the extras command, resultCode and
     * content.
     */
    public static final String ACTION = "com.xy.basics.racing.questionpage.Question_Game_Page";
    /**
     * The local command (never sent on the wire) that tells Question_Game_Page a reconnect worked.
     */
    public static final int COMMAND_RECONNECTED = 101;

    private static final String TAG = "GameNettySocket";
    private static final GameNettyClient instance = new GameNettyClient();

    private EventLoopGroup group;
    private Channel channel;
    private boolean connecting = false;
    private ChannelFuture pending;
    private GameNettyListener listener;

    public static GameNettyClient getInstance() {
        return instance;
    }

    public void setListener(GameNettyListener listener) {
        this.listener = listener;
    }

    public boolean getConnectStatus() {
        Channel c = channel;
        return c != null && c.isActive();
    }

    /**
     * Connects, unless connected or connecting; the listener hears the result.
     */
    public synchronized void connect() {
        open(false);
    }

    /**
     * As connect, and a new connection is broadcast as command 101 "SUCCESS". Connected already,
     * it does nothing, so the reconnect that 101 starts ends there.
     */
    public synchronized void reconnect() {
        open(true);
    }

    /**
     * Closes the connection; the messages written before it still go out.
     */
    public synchronized void disconnect() {
        if (pending != null) {
            pending.channel().close();
            pending = null;
            connecting = false;
        }
        if (channel != null) {
            channel.close();
            channel = null;
        }
    }

    /**
     * Writes one message; false, with nothing written, when not connected.
     */
    public boolean sendMsgToServer(String msg, ChannelFutureListener futureListener) {
        Channel c = channel;
        if (c == null || !c.isActive()) {
            return false;
        }
        c.writeAndFlush(msg).addListener(futureListener);
        return true;
    }

    private void open(final boolean reconnect) {
        if (connecting || getConnectStatus()) {
            return;
        }
        connecting = true;
        if (group == null) {
            group = new NioEventLoopGroup(1);
        }
        Bootstrap bootstrap = new Bootstrap();
        bootstrap.group(group);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(65535));
        bootstrap.handler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) {
                ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1073741824, 0, 4, 0, 4));
                ch.pipeline().addLast(new LengthFieldPrepender(4));
                ch.pipeline().addLast(new StringDecoder(CharsetUtil.UTF_8));
                ch.pipeline().addLast(new StringEncoder(CharsetUtil.UTF_8));
                ch.pipeline().addLast(new ClientHandler());
            }
        });
        pending = bootstrap.connect(TwitterRestClient.gameIP, TwitterRestClient.gamePort);
        pending.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                synchronized (GameNettyClient.this) {
                    if (future != pending) {
                        future.channel().close();
                        return;
                    }
                    pending = null;
                    connecting = false;
                    if (future.isSuccess()) {
                        channel = future.channel();
                    }
                }
                if (future.isSuccess()) {
                    status(STATUS_CONNECT_SUCCESS);
                    if (reconnect) {
                        broadcast(COMMAND_RECONNECTED, 200, "SUCCESS");
                    }
                } else {
                    Log.e(TAG, "connect failed", future.cause());
                    status(STATUS_CONNECT_ERROR);
                }
            }
        });
    }

    /**
     * A message from the server (ClientHandler).
     */
    public void onMessage(String msg) {
        GameNettyListener l = listener;
        if (l != null) {
            l.onMessageResponse(msg);
        }
        Result result = JSON.parseObject(msg, Result.class);
        broadcast(result.getCommand(), result.getResultCode(), result.getContent());
    }

    /**
     * A connection closed (ClientHandler); only the current one's end is reported.
     */
    public void onClosed(Channel closed) {
        synchronized (this) {
            if (closed != channel) {
                return;
            }
            channel = null;
        }
        status(STATUS_CONNECT_CLOSED);
    }

    private void status(int statusCode) {
        GameNettyListener l = listener;
        if (l != null) {
            l.onServiceStatusConnectChanged(statusCode);
        }
    }

    // sent from the main thread, in the order the messages came
    private void broadcast(int command, int resultCode, String content) {
        final Context context = DataApplication.getInstance();
        final Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", command);
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("content", content);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }
}
