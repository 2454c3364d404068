package com.xy.basics.downloader.bizs;

import com.xy.basics.downloader.interfaces.IDListener;

import java.io.File;

/**
 * One download, from its start until it finishes or fails: where it goes, how far it got, and
 * whether it is stopped.
 */
public class DLInfo {

    final String baseUrl;
    final File file;
    IDListener listener;
    // the bytes written to file so far
    volatile int currentBytes;
    volatile boolean isStop;
    // counts the starts: the worker of an older run stops
    volatile int run;

    DLInfo(String baseUrl, File file, IDListener listener) {
        this.baseUrl = baseUrl;
        this.file = file;
        this.listener = listener;
    }

    public boolean isStop() {
        return isStop;
    }
}
