/*
 * Holds the process-wide Application in a static field so code without a Context can reach it;
 * setApplication ignores null and the current instance.
 */
package com.elreria.android.hey.util;

import android.app.Application;

import java.util.HashMap;

public class AppContext {
    private static Application application = null;
    private static HashMap<String, String> stringCache = new HashMap<>();

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        if (app != null && app != application) {
            application = app;
        }
    }

}
