// Stand-in for the analytics service's agent, as the app reaches it under the short name b_2 (session
// start/end, page start/end, events, flush): calls are accepted, nothing is sent.
package com.e.a;

import android.content.Context;

public class b_2 {
    public static void a(boolean enabled) {
    }

    public static void b(Context context) {
    }

    public static void a(Context context) {
    }

    public static void c(String page) {
    }

    public static void b(String page) {
    }

    public static void a() {
    }

    public static void a(String event) {
    }

    public static void a(Context context, String event) {
    }
}
