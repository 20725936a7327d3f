/*
 * Reports the outcome of sending a friend request. Success shows a fixed toast and failure shows
 * the server's error text. In both cases the progress dialog is closed.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.logic.request.ActionCallback;
import com.elreria.android.hey.util.ToastUtil;

class FriendRequestCallback implements ActionCallback {

    final AllFriendFragment owner;

    FriendRequestCallback(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        ToastUtil.showToast("您已向对方发出好友请求，请等待对方同意!");
        owner.dismissProgressDialog();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
        owner.dismissProgressDialog();
    }
}
