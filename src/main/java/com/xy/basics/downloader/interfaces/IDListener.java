package com.xy.basics.downloader.interfaces;

import java.io.File;

/**
 * What a download reports, in this order: onPrepare, onStart once the server answered, onProgress
 * as bytes arrive, then onStop, onFinish or onError. A resumed download starts again at onPrepare.
 */
public interface IDListener {

    void onPrepare();

    /**
     * fileLength: the whole file's bytes, or -1 when the server does not tell.
     */
    void onStart(String fileName, String realUrl, int fileLength);

    /**
     * progress: the bytes of the file written so far.
     */
    void onProgress(int progress);

    void onStop(int progress);

    void onFinish(File file);

    /**
     * status: the server's HTTP status, or 0 when no answer came.
     */
    void onError(int status, String error);
}
