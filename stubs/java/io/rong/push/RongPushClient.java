// Stand-in for the IM SDK's push client, io.rong.push.RongPushClient. The in-process stand-in has no
// push channel and posts no push notifications of its own, so clearing them finds nothing to clear.
package io.rong.push;

import android.content.Context;

public final class RongPushClient {
    private RongPushClient() {
    }

    public static void clearAllPushNotifications(Context context) {
    }
}
