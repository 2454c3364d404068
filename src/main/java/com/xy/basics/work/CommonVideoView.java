package com.xy.basics.work;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * The video of a question: plays a URL, pauses, stops, and fills its parent when the screen
 * turns to landscape.
 */
public class CommonVideoView extends VideoView {

    // the size it had before setFullScreen
    private int normalWidth, normalHeight;
    private boolean fullScreen = false;

    public CommonVideoView(Context context) {
        super(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(String url) {
        setVideoPath(url);
        start();
    }

    /**
     * Stops the video and lets the player go.
     */
    public void clear() {
        stopPlayback();
    }

    public void setFullScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!fullScreen) {
            normalWidth = params.width;
            normalHeight = params.height;
            fullScreen = true;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    public void setNormalScreen() {
        if (fullScreen) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = normalWidth;
            params.height = normalHeight;
            setLayoutParams(params);
            fullScreen = false;
        }
    }
}
