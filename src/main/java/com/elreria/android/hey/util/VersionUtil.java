/*
 * Reads the running app's own package entry from the PackageManager on every call, with flags 0,
 * and returns one field of it. The two methods are independent and keep no state.
 */
package com.elreria.android.hey.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version from its package info; "" and 0 when it cannot be read.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so callers get the same value here as
            // on the failure path and never receive null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
