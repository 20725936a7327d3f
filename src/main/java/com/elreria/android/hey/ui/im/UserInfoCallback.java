/*
 * Sets ConversionActivity's title to the nickname loaded for a private chat partner; a null result
 * or an error leaves the title unchanged.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;

class UserInfoCallback implements UserInfoListener {
    final ConversionActivity activity;

    UserInfoCallback(ConversionActivity conversionActivity) {
        activity = conversionActivity;
    }

    @Override
    public void onSuccess(HeyUserInfo info) {
        if (info != null) {
            activity.titleBar.setTitleText(info.getNickname());
        }
    }

    @Override
    public void onError(String errorMsg) {

    }
}
