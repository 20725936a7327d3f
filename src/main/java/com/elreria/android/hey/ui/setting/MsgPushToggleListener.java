/*
 * Applies the push toggle to the RongIM client by resetting its quiet hours, then saves the choice
 * under "KEY_PUSH_NOTIFY".
 */
package com.elreria.android.hey.ui.setting;

import android.util.Log;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.view.toggle.togglebutton.ToggleButton;

import io.rong.imkit.RongIM;

class MsgPushToggleListener implements ToggleButton.ToggleChangeListener {

    final SettingFragment fragment;

    MsgPushToggleListener(final SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onToggleChanged(boolean open) {

        // The client call is skipped when RongIM or its client is not available, but the
        // preference below is still written.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            if (open) {
                // On: quiet hours start at 00:00:00 with a span of 1. Off: the span becomes 24 *
                // 60 - 1 = 1439.
                RongIM.getInstance().getRongIMClient()
                        .setNotificationQuietHours("00:00:00", 1, new MsgPushOpenCallback(this));
            } else {
                RongIM.getInstance().getRongIMClient()
                        .setNotificationQuietHours("00:00:00", 24 * 60 - 1, new MsgPushCloseCallback(this));
            }
        }

        if (open) {
            Log.i("-- open msg push", "");
        }

        // Saved whether or not the client call ran or succeeded; initMsgToggle reads this key with
        // a default of true.
        PrefsStore.putUserBoolean(fragment.getActivity(), "KEY_PUSH_NOTIFY", open);
    }
}
