/*
 * Inflates the error-count layout into itself, and init accepts error details without using them.
 */
package com.xy.basics.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.xy.basics.R;

import org.json.JSONObject;

public class ErrorWorkCounticoView extends LinearLayout {

    public ErrorWorkCounticoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.error_work_countico_view, this, true);

    }

    public ErrorWorkCounticoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e("---", "------");
    }

    /**
     * The body is empty, so calling this changes nothing on screen.
     */
    public void init(JSONObject errorDetails) {
    }

}
