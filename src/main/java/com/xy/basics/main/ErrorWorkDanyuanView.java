/*
 * Shows one unit's wrong-answer statistics. init copies name, errorNumber and correctNumber from a
 * JSON object into three text views found at construction, and keeps the object itself as the
 * title's tag.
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

/**
 * 单元错题统计
 */
public class ErrorWorkDanyuanView extends LinearLayout {

    private TextView dantitle;
    private TextView danerror;
    private TextView danright;

    public ErrorWorkDanyuanView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.error_work_danyuan_view, this, true);
        dantitle = (TextView) findViewById(R.id.dantitle);
        danerror = (TextView) findViewById(R.id.danerror);
        danright = (TextView) findViewById(R.id.danright);

    }

    public ErrorWorkDanyuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(JSONObject city) {
        try {

            // Each field is required. A missing one throws, the catch logs it, and the fields
            // after it and the tag stay unset.
            dantitle.setText(city.getString("name"));
            // Appending "" passes a string, because setText(int) would treat the number as a
            // string resource id.
            danerror.setText(city.getInt("errorNumber") + "");
            danright.setText(city.getInt("correctNumber") + "");

            dantitle.setTag(city);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when every character is a digit, and also true for an empty string.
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
