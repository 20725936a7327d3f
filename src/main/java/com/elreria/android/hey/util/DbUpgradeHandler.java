/*
 * Supplies the callback that DbManager.openUserDb passes with userDbVersion. It logs both
 * versions, then calls e() and then c() on the sticker, filter, font, missing message and notify
 * classes, whatever the two numbers are. A b_2 from any call is logged and skips the remaining
 * calls.
 */
package com.elreria.android.hey.util;

import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.c.b_2;
import com.elreria.android.hey.modle.HeyMissingMessage;
import com.elreria.android.hey.modle.HeyNotify;
import com.elreria.android.hey.modle.heycard.HeyFilter;
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.modle.heycard.HeySticker;

final class DbUpgradeHandler implements a_2.b_2 {
    @Override
    public void a(a_2 apiClient, int fromVersion, int toVersion) {
        Log.i("DBupadte" , " from "+fromVersion+" to "+toVersion);
        try {
            //TODO 注意顺序
            apiClient.e(HeySticker.class);
            apiClient.e(HeyFilter.class);
            apiClient.e(HeyFont.class);
            apiClient.e(HeyMissingMessage.class);
            apiClient.e(HeyNotify.class);

            // All five e() calls come before any c() call, and the c() order differs, with
            // HeyMissingMessage first.
            apiClient.c(HeyMissingMessage.class);
            apiClient.c(HeySticker.class);
            apiClient.c(HeyFilter.class);
            apiClient.c(HeyFont.class);
            apiClient.c(HeyNotify.class);

        } catch (b_2 e) {
            e.printStackTrace();
            Log.i("DBupadte", "exception " + e.getMessage());
        }
    }
}
