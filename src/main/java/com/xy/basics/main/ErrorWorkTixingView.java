/*
 * Shows one question type's error and correct counts. init reads name, errorNumber and
 * correctNumber from a JSON object into three text views cached by the constructor, then tags the
 * title view with that object.
 */
package com.xy.basics.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.basics.R;

import org.json.JSONObject;

public class ErrorWorkTixingView extends LinearLayout {

    private TextView tititle;
    private TextView tierror;
    private TextView tiright;

    public ErrorWorkTixingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.error_work_tixing_view, this, true);
        tititle = (TextView) findViewById(R.id.tititle);
        tierror = (TextView) findViewById(R.id.tierror);
        tiright = (TextView) findViewById(R.id.tiright);

    }

    public ErrorWorkTixingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(JSONObject city) {
        try {
            // All three keys must be present. On the first missing one the exception is logged,
            // and the views after it and the tag keep their previous content.
            tititle.setText(city.getString("name"));
            // The counts are turned into strings, since setText with an int looks up a string
            // resource instead.
            tierror.setText(city.getInt("errorNumber") + "");
            tiright.setText(city.getInt("correctNumber") + "");
            tititle.setTag(city);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks characters from the end; any non-digit returns false, and an empty string returns
     * true.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e("---", "------");
    }
}
