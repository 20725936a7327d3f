// Stands in for xUtils3's entry point under an obfuscated name: hands on to org.xutils.x
// (b() = x.app(), d() = x.http(), a_2 = x.Ext).
package org.a;

import android.app.Application;

import org.xutils.x;

public final class c_2 {

    /** Start-up settings. */
    public static class a_2 {

        public static void a(Application app) {
            x.Ext.init(app);
        }

        public static void a(boolean debug) {
            x.Ext.setDebug(debug);
        }
    }

    public static Application b() {
        return x.app();
    }

    public static HttpManager d() {
        return new HttpManager(x.http());
    }
}
