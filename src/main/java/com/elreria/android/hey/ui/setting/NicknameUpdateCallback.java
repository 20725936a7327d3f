/*
 * Callback for a nickname update started by AttributeModifyActivity. On success it writes the new
 * nickname into the activity's user info, saves that object under KEY_OBJ_USER_INFO, refreshes
 * RongIM's cached user info, returns RESULT_OK and closes the screen; on failure it only dismisses
 * the progress dialog and shows the message.
 */
package com.elreria.android.hey.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.logic.callback.ProfileCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

class NicknameUpdateCallback implements ProfileCallback {
    final AttributeModifyActivity activity;
    final String tmpVal;

    NicknameUpdateCallback(AttributeModifyActivity activity, String tmpVal) {
        this.activity = activity;
        this.tmpVal = tmpVal;
    }

    @Override
    public void onProfileLoaded(HashMap<String, String> data) {
        activity.userInfo.setNickname(tmpVal);
        PrefsStore.saveObject(activity, "KEY_OBJ_USER_INFO", activity.userInfo);
        // 调用融云提供刷新用户信息
        if (RongIM.getInstance() != null) {
            // The cache entry is keyed by the open id and carries the new nickname and a 150 by
            // 150 avatar URL.
            RongIM.getInstance().refreshUserInfoCache(
                    new UserInfo(activity.userInfo.getOpen_id(), tmpVal, Uri.parse(activity.userInfo.getAvatarUrl(150, 150))));
        }
        activity.showToast("更新成功");
        Intent backIntent = new Intent();
        backIntent.putExtra("value", tmpVal);
        // The caller reads the new nickname from the "value" extra.
        activity.setResult(Activity.RESULT_OK, backIntent);
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.dismissProgressDialog();
        activity.showToast(message);
    }
}
