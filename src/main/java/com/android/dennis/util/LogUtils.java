/*
 * Writes debug, info and warning entries to the Android log under the one tag "hey"; a warning
 * carries the throwable's stack trace.
 */
package com.android.dennis.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "hey";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarn(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
