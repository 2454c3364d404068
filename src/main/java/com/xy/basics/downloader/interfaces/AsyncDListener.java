package com.xy.basics.downloader.interfaces;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Hands every callback of a download, which runs on a worker thread, to the listener on the main
 * thread, in the order they came.
 */
public class AsyncDListener implements IDListener {

    private final IDListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncDListener(IDListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepare() {
        handler.post(() -> listener.onPrepare());
    }

    @Override
    public void onStart(String fileName, String realUrl, int fileLength) {
        handler.post(() -> listener.onStart(fileName, realUrl, fileLength));
    }

    @Override
    public void onProgress(int progress) {
        handler.post(() -> listener.onProgress(progress));
    }

    @Override
    public void onStop(int progress) {
        handler.post(() -> listener.onStop(progress));
    }

    @Override
    public void onFinish(File file) {
        handler.post(() -> listener.onFinish(file));
    }

    @Override
    public void onError(int status, String error) {
        handler.post(() -> listener.onError(status, error));
    }
}
