package com.xy.basics.work;

import dollar.p.PointCloudMatchResult;

import java.util.List;

public interface GestureViewListener {

    /**
     * The letters the strokes drawn so far may be, the likeliest first.
     */
    void recognitionResults(GestureView view, List<PointCloudMatchResult> results);
}
