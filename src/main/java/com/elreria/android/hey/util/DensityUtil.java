/*
 * Converts dp and sp to whole pixels with the context's display metrics. dpToPx, dp2px and dipToPx
 * are other names for dip2px, and getScreenMetrics is another name for getDisplayMetrics.
 */
package com.elreria.android.hey.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp and sp to pixels for the screen of the given context.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Rounded to the nearest pixel: 10dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * getDisplayMetrics(context).density);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also follows the user's font size setting.
        return Math.round(sp * getDisplayMetrics(context).scaledDensity);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return getDisplayMetrics(context);
    }
}
