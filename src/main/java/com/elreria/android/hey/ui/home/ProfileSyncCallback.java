package com.elreria.android.hey.ui.home;

import android.util.Log;

import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;

/**
 * The profile refresh when Home opens: the service keeps the signed-in user it fetched, and the
 * drawer header is then drawn again from it. A failure is only logged.
 */
class ProfileSyncCallback implements UserInfoListener {
    final HomeActivity activity;

    ProfileSyncCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeyUserInfo userInfo) {
        activity.refreshUserInfo();
    }

    @Override
    public void onError(String error) {
        Log.i("-- profile sync", String.valueOf(error));
    }
}
