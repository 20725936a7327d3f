/*
 * Adapts a user-list result to a single-user listener. On success it forwards the first element,
 * or null when the list is null or empty, and it passes error messages through unchanged. Both
 * paths do nothing when the listener is null.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.ArrayList;

class FirstUserCallback implements UserListCallback{
    final HeyApiClient owner;
    final UserInfoListener callback;

    FirstUserCallback(HeyApiClient owner, UserInfoListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<HeyUserInfo> heyUserInfos) {
        HeyUserInfo hui = null;
        if (heyUserInfos != null && heyUserInfos.size() > 0) {
            hui = heyUserInfos.get(0);
        }
        if (callback != null) {
            callback.onSuccess(hui);
        }
    }

    @Override
    public void onError(String errMsg) {
        if (callback != null) {
            callback.onError(errMsg);
        }
    }
}
