package com.xy.basics.annex.circleProgress;

public interface CircleProgressListener {

    /**
     * The circle is full.
     */
    void progressEnd(CircleProgress progressView);
}
