package com.xy.basics.annex.circleProgress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round progress of the question screen. The screen only finds it and hides it
 * (CircleProgressListener.progressEnd); nothing sets a progress on it.
 */
public class CircleProgress extends View {

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
