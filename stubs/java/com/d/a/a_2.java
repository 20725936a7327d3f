// Stand-in for the leak watcher's entry point, as the app reaches it under the short name a_2: the
// install call is accepted and watches nothing.
package com.d.a;

import android.app.Application;

public class a_2 {
    public static b_2 a(Application application) {
        return new b_2();
    }
}
