package com.xy.basics.annex.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Map;

/**
 * Looks over the setup of a speech recognition before it starts: the permission to record and
 * the folder of the recording's file. The findings go to the handler as a message (what 100,
 * obj this), to be read with obtainErrorMessage.
 */
public class AutoCheck {

    private final Context context;
    private final Handler handler;
    private String errorMessage = "";

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        StringBuilder found = new StringBuilder();
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            found.append("no permission to record audio; ");
        }
        Object outfile = params.get("outfile");
        if (outfile != null && !new File(outfile.toString()).getAbsoluteFile().getParentFile().isDirectory()) {
            found.append("no folder for the outfile ").append(outfile).append("; ");
        }
        synchronized (this) {
            errorMessage = found.toString();
        }
        Message msg = handler.obtainMessage(100, this);
        handler.sendMessage(msg);
    }

    public synchronized String obtainErrorMessage() {
        return errorMessage;
    }
}
