/*
 * Listener for a user-info lookup that starts FloatWindowService with the stored send time and a
 * HeyUserInfo. On success it uses the info it is handed. On error it calls a_2.a with
 * HeyUserInfo.class and the stored userId, and starts the service only when that returns non-null.
 * Both paths build the same Intent against the owner's context.
 */
package com.elreria.android.hey;

import android.content.Intent;
import android.os.Parcelable;

import com.b.a.a.a_2;
import com.b.a.a.c.b_2;
import com.elreria.android.hey.floatwindow.FloatWindowService;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AppContext;

class FloatWindowStarter implements UserInfoListener{
    final long sendTime;
    final String userId;

    final RongImManager owner;
    FloatWindowStarter(RongImManager manager, long sendTime, String userId) {
        this.owner = manager;
        this.sendTime = sendTime;
        this.userId = userId;
    }

    @Override
    public void onSuccess(HeyUserInfo userInfo) {
        Intent intent = new Intent();
        intent.putExtra("sendTime", sendTime);
        // The cast requires HeyUserInfo to implement Parcelable, or it throws ClassCastException.
        intent.putExtra("userInfo", (Parcelable) userInfo);
        intent.setClass(this.owner.context, FloatWindowService.class);
        this.owner.context.startService(intent);
    }

    @Override
    public void onError(String error) {
        a_2 apiClient = a_2.a(AppContext.getApplication());
        HeyUserInfo heyUserInfo = null;
        try {
            heyUserInfo = apiClient.a(HeyUserInfo.class, this.userId);
        } catch (b_2 exception){

        }
        if(heyUserInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("sendTime", sendTime);
            intent.putExtra("userInfo", (Parcelable) heyUserInfo);
            intent.setClass(this.owner.context, FloatWindowService.class);
            this.owner.context.startService(intent);
        }
    }
}
