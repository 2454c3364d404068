/*
 * Plays the second player from the test thread over a plain socket: send writes one frame, a
 * 4-byte length followed by UTF-8 JSON holding command and data. A daemon thread reads the
 * server's frames the same way into a queue, and take pulls the first frame with a given command
 * out of it, whatever arrived before.
 */
package com.xy.basics.racing;

import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The other player of a match, driven by the test: a plain socket that speaks the game server's
 * protocol (JSON behind a 4-byte length).
 */
public class RaceSocketClient {

    private final Socket socket;
    private final DataOutputStream out;
    /**
     * Filled by the reader thread and drained by take on the test thread, which is why a
     * concurrent queue is used.
     */
    private final ConcurrentLinkedQueue<JSONObject> received = new ConcurrentLinkedQueue<>();

    public RaceSocketClient(int port) throws IOException {
        socket = new Socket("localhost", port);
        out = new DataOutputStream(socket.getOutputStream());
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    // readInt reads the 4-byte big-endian length and readFully waits for the whole
                    // body; a closed socket ends the loop through the IOException.
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    received.add(JSONObject.parseObject(new String(frame, StandardCharsets.UTF_8)));
                }
            } catch (IOException e) {
                // closed
            }
        });
        // A daemon thread so that a reader blocked on a socket that is never closed does not keep
        // the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Synchronized so that the length and body of two sends cannot interleave on the stream.
     */
    public synchronized void send(int command, String data) throws IOException {
        JSONObject request = new JSONObject();
        request.put("command", command);
        request.put("data", data);
        byte[] bytes = request.toJSONString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    /** The first message received with this command, taken off; null when none has come. */
    public JSONObject take(int command) {
        // Scans in arrival order and removes only the first match; frames with other commands stay
        // queued for later takes.
        for (Iterator<JSONObject> it = received.iterator(); it.hasNext(); ) {
            JSONObject result = it.next();
            if (result.getIntValue("command") == command) {
                it.remove();
                return result;
            }
        }
        return null;
    }

    public void close() throws IOException {
        socket.close();
    }
}
