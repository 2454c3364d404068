/*
 * Holds a single static helper for screen-density arithmetic.
 */
package com.xy.basics.racing.util;

import android.content.Context;

public class DensityUtil {

    //  转换单位dp转为px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result, so 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
