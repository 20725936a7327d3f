/*
 * Reads the screen size in pixels and the status bar height from the context's resources.
 */
package com.elreria.android.hey.util;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system status bar height, 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the framework dimension up by name; getIdentifier gives 0 when there is none,
        // hence the fallback.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
