/*
 * Saves the newly picked birthday once the profile update succeeds: it writes the value into the
 * shared user info, caches that object in preferences, returns it to the caller as the "date"
 * extra with RESULT_OK, posts a LogoutEvent carrying "nickname" on the default EventBus and closes
 * the picker. On failure it only hides the progress dialog and shows a toast, so the picker stays
 * open for another try.
 */
package com.elreria.android.hey.ui.setting;

import android.app.Activity;
import android.content.Intent;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.logic.event.LogoutEvent;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

class BirthdayUpdateCallback implements ProfileCallback {

    final DatePickActivity activity;

    BirthdayUpdateCallback(final DatePickActivity datePickActivity) {
        activity = datePickActivity;
    }

    @Override
    public void onProfileLoaded(final HashMap<String, String> map) {
        // activity.birthday is the yyyy-MM-dd string built by DateChangeListener, and
        // SettingFragment reads the same value back from the "date" extra.
        activity.userInfo.setBirthday(activity.birthday);
        PrefsStore.saveObject(activity, "KEY_OBJ_USER_INFO", activity.userInfo);
        final Intent intent = new Intent();
        intent.putExtra("date", activity.birthday);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.showToast("生日信息已更新");
        EventBus.getDefault().post(new LogoutEvent("nickname"));
        // The dialog is dismissed before finish() so it is not left attached to a finishing
        // activity.
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onFailure(final String message) {
        activity.dismissProgressDialog();
        activity.showToast("生日信息更新失败，请检查网络");
    }
}
