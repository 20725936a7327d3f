/*
 * Static wrappers that pass each call unchanged to a static b_2 method. The b_2.a and b_2.b
 * overloads used are told apart only by parameter type: Context, String, none, or Context plus
 * String.
 */
package com.elreria.android.hey.util;

import android.content.Context;

import com.e.a.b_2;

public class AnalyticsUtils {

    public static void startTracking(Context context) {
        b_2.b(context);
    }

    public static void stopTracking(Context context) {
        b_2.a(context);
    }

    public static void beginPage(String name) {
        b_2.c(name);
    }

    public static void flush() {
        b_2.a();
    }

    public static void trackEvent(String name) {
        b_2.a(name);
    }

    public static void endPage(String name) {
        b_2.b(name);
    }

    public static void initTracking(Context context, String appKey) {
        b_2.a(context, appKey);
    }


}
