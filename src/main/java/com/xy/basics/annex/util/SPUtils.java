package com.xy.basics.annex.util;

import android.content.Context;

import com.xy.basics.main.DataApplication;

/**
 * Reads a text setting of the app's preferences ("basics", the file DataApplication keeps them
 * in), with no Context at hand.
 */
public class SPUtils {

    public static Object get(String key, Object defaultObject) {
        return DataApplication.getInstance().getSharedPreferences("basics", Context.MODE_PRIVATE)
                .getString(key, (String) defaultObject);
    }
}
