// Stand-in for the Baidu speech recognition SDK, which no registry serves and which needs the
// maker's servers: there is no recogniser behind it. "asr.start" writes silence (16 kHz, mono,
// 16-bit PCM) to the file its "outfile" names until "asr.stop"; the listeners get "asr.ready"
// at the start, then at the stop "asr.partial" with the recognised text and "asr.finish", on the
// main thread. The recognised text is what its driver gave setRecognizedText, empty otherwise.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventManagerFactory {

    private static volatile String recognizedText = "";

    /**
     * What the next recognitions hear (null: nothing).
     */
    public static void setRecognizedText(String text) {
        recognizedText = text == null ? "" : text;
    }

    public static EventManager create(Context context, String name) {
        return new Asr();
    }

    private static class Asr implements EventManager {

        private final List<EventListener> listeners = new ArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private Thread recorder;
        private volatile boolean recording;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (name.equals("asr.start") && recorder == null) {
                final String outfile = outfile(params);
                recording = true;
                recorder = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (OutputStream out = new FileOutputStream(outfile)) {
                            byte[] tenthOfASecond = new byte[3200];
                            while (recording) {
                                out.write(tenthOfASecond);
                                Thread.sleep(100);
                            }
                        } catch (InterruptedException e) {
                            // stopped
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                recorder.start();
                deliver("asr.ready", "{}");
            } else if (name.equals("asr.stop") && recorder != null) {
                recording = false;
                recorder.interrupt();
                try {
                    recorder.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                recorder = null;
                try {
                    JSONObject partial = new JSONObject();
                    partial.put("error", 0);
                    partial.put("results_recognition", new JSONArray().put(recognizedText));
                    partial.put("result_type", "final_result");
                    deliver("asr.partial", partial.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver("asr.finish", "{\"error\":0,\"sub_error\":0}");
            }
        }

        private static String outfile(String params) {
            try {
                return new JSONObject(params).optString("outfile", "");
            } catch (Exception e) {
                return "";
            }
        }

        private void deliver(final String name, final String params) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent(name, params, null, 0, 0);
                    }
                }
            });
        }
    }
}
