/*
 * Supplies the callback that DbManager.openLogDb passes with logDbVersion; it only logs the two
 * version numbers.
 */
package com.elreria.android.hey.util;

import android.util.Log;

import com.b.a.a.a_2;

final class LogDbUpgradeHandler implements a_2.b_2 {
    @Override
    public void a(a_2 apiClient, int fromVersion, int toVersion) {
        Log.i("LOGDBupadte" , " from "+fromVersion+" to "+toVersion);
    }
}
