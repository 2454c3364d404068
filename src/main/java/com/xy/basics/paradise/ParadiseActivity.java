package com.xy.basics.paradise;

import android.util.DisplayMetrics;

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
}
