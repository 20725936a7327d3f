// Stand-in for the IM SDK's push-side log, io.rong.push.common.RLog, passed to android.util.Log.
package io.rong.push.common;

import android.util.Log;

public final class RLog {
    private RLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
