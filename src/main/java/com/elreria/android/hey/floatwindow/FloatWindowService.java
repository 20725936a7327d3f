/*
 * Started service that turns an incoming user into a notification. When the start intent carries
 * both userInfo and sendTime, it builds a type-9 HeyNotify from the user's id, nickname and avatar
 * URL and adds it through NotifyFloatWindowManager. Binding is not supported. Destroying the
 * service removes the floating window.
 */
package com.elreria.android.hey.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.b.a.a.c.b_2;
import com.elreria.android.hey.modle.HeyNotify;
import com.elreria.android.hey.modle.HeyUserInfo;

public class FloatWindowService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.hasExtra("userInfo") && intent.hasExtra("sendTime")) {
            long sendTime = intent.getLongExtra("sendTime", System.currentTimeMillis());
            HeyUserInfo userInfo = intent.getParcelableExtra("userInfo");

            HeyNotify notify = new HeyNotify();
            notify.setNotifyType(9);
            notify.setFromIds(userInfo.getOpen_id());
            notify.setFromNicknames(userInfo.getNickname());
            notify.setFromUserImgUrls(userInfo.getAvatarUrl());
            // The send time is stored in milliseconds as a decimal string.
            notify.setLastTime(sendTime + "");

            try {
                NotifyFloatWindowManager.getInstance(getApplicationContext()).addNotify(notify);
            } catch (b_2 e) {
                e.printStackTrace();
                Log.e("--FloatWindowService--",e.getMessage());
            }
        }

        // Returns the superclass's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        FloatWindowManager.hide(getApplicationContext());
        super.onDestroy();
    }
}
