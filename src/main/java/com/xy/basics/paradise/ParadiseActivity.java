package com.xy.basics.paradise;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ellabook.saassdk.EllaReaderApi;
import com.xy.basics.annex.util.MD5;
import com.xy.basics.main.ParentActivity;

/**
 * Base of the race and the book city screens.
 */
public class ParadiseActivity extends ParentActivity {

    public int getWindowWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public int getWindowHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the reader keeps its books in <filesDir>/ellabook, where the downloads go
        EllaReaderApi.getInstance().init(this);
    }

    /**
     * The sign of an order of this book at this time (milliseconds): the MD5 of both.
     */
    public String genSign(String bookCode, long timestamp) {
        return MD5.GetMD5Code("bookCode=" + bookCode + "&timestamp=" + timestamp);
    }

    /**
     * Opens a downloaded book in the reader.
     */
    public void openBook(String bookCode) {
        EllaReaderApi.getInstance().startReader(this, bookCode);
    }
}
