/*
 * Converts density-independent sizes to pixels and reports the screen size in pixels, all from the
 * context's current display metrics.
 */
package com.zendanex.blastoise.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values, e.g.
     * 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which truncates to 21.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
