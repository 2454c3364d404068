package com.xy.basics.downloader.bizs;

import android.content.Context;
import android.util.Log;

import com.xy.basics.downloader.interfaces.IDListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads files over HTTP, each on its own worker thread, one download per url. A stopped
 * download keeps its bytes and resumes where it stopped (an HTTP range request). The listener is
 * called on the worker thread (AsyncDListener moves the calls to the main thread).
 */
public class DLManager {

    private static DLManager instance;

    // url -> its download, from the start until it finishes or fails
    private final Map<String, DLInfo> tasks = new HashMap<>();
    private boolean debug;

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    public DLManager setDebugEnable(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * The download of this url, running or stopped; null when there is none.
     */
    public synchronized DLInfo getDLInfo(String url) {
        return tasks.get(url);
    }

    /**
     * Starts downloading url to dirPath/fileName, or resumes its stopped download, which then
     * reports to this listener. A url that is downloading already goes on as it is.
     */
    public void dlStart(String url, String dirPath, String fileName, IDListener listener) {
        DLInfo info;
        synchronized (this) {
            info = tasks.get(url);
            if (info != null && !info.isStop) {
                log("already downloading " + url);
                return;
            }
            if (info == null) {
                info = new DLInfo(url, new File(dirPath, fileName), listener);
                tasks.put(url, info);
            }
            info.listener = listener;
            info.isStop = false;
            run(info);
        }
    }

    /**
     * Resumes a stopped download with the listener it had.
     */
    public void dlStopStart(DLInfo info) {
        synchronized (this) {
            if (tasks.get(info.baseUrl) != info || !info.isStop) {
                return;
            }
            info.isStop = false;
            run(info);
        }
    }

    /**
     * Stops the download of url; its listener hears onStop.
     */
    public void dlStop(String url) {
        DLInfo info = getDLInfo(url);
        if (info != null) {
            // the worker drops what it reads from now on, and ends
            info.isStop = true;
        }
    }

    // called holding the lock; a run ends when the download stops or another run takes it over
    private void run(final DLInfo info) {
        final int run = ++info.run;
        new Thread(() -> download(info, run), "DLManager").start();
    }

    private boolean stopped(DLInfo info, int run) {
        return info.isStop || info.run != run;
    }

    private void download(DLInfo info, int run) {
        IDListener listener = info.listener;
        listener.onPrepare();
        HttpURLConnection connection = null;
        int read = 0;
        try {
            info.file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(info.baseUrl).openConnection();
            if (info.currentBytes > 0) {
                connection.setRequestProperty("Range", "bytes=" + info.currentBytes + "-");
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                fail(info, status, status + " " + connection.getResponseMessage());
                return;
            }
            if (status == HttpURLConnection.HTTP_OK) {
                // the whole file comes, from its first byte
                info.currentBytes = 0;
            }
            int length = connection.getContentLength();
            int fileLength = length < 0 ? -1 : info.currentBytes + length;
            log("start " + info.baseUrl + " at " + info.currentBytes + " of " + fileLength);
            listener.onStart(info.file.getName(), connection.getURL().toString(), fileLength);
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(info.file, "rw")) {
                out.setLength(info.currentBytes);
                out.seek(info.currentBytes);
                byte[] buffer = new byte[8192];
                while ((read = in.read(buffer)) != -1) {
                    synchronized (this) {
                        if (stopped(info, run)) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        info.currentBytes += read;
                    }
                    listener.onProgress(info.currentBytes);
                }
            }
        } catch (IOException e) {
            if (!stopped(info, run)) {
                fail(info, 0, e.getMessage());
                return;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (read != -1) {
            log("stop " + info.baseUrl + " at " + info.currentBytes);
            listener.onStop(info.currentBytes);
            return;
        }
        synchronized (this) {
            tasks.remove(info.baseUrl);
        }
        log("finish " + info.baseUrl);
        listener.onFinish(info.file);
    }

    private void fail(DLInfo info, int status, String error) {
        synchronized (this) {
            tasks.remove(info.baseUrl);
        }
        log("error " + info.baseUrl + ": " + error);
        info.listener.onError(status, error);
    }

    private void log(String text) {
        if (debug) {
            Log.d("DLManager", text);
        }
    }
}
