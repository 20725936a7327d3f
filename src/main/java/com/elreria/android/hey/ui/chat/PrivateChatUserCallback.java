/*
 * Receives the loaded friend list for the private-chat screen, replaces the activity's list in
 * place, and closes the loading dialog that loadFriends opened.
 */
package com.elreria.android.hey.ui.chat;

import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;

class PrivateChatUserCallback implements UserListCallback {
    final PrivateChatActivity activity;

    PrivateChatUserCallback(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<HeyUserInfo> friends) {
        // A null list leaves the old entries and skips the redraw, but the dialog is still
        // dismissed.
        if (friends != null) {
            this.activity.friends.clear();
            this.activity.friends.addAll(friends);
            this.activity.friendAdapter.notifyDataSetChanged();
        }
        this.activity.dismissProgressDialog();
    }

    @Override
    public void onError(String tips) {
        // On failure the service's message is shown and the dialog dismissed so the screen is not
        // left blocked.
        ToastUtil.showToast(tips);
        this.activity.dismissProgressDialog();
    }
}
