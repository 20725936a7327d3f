/*
 * Reports the result of a friend request sent from ContactActivity: success shows a toast saying
 * the request awaits approval, and failure shows the error message text.
 */
package com.elreria.android.hey.ui.friend.contact;

import com.elreria.android.hey.logic.request.ActionCallback;
import com.elreria.android.hey.util.ToastUtil;

class AddFriendCallback implements ActionCallback {
    final ContactActivity activity;

    AddFriendCallback(ContactActivity contactactivity) {
        this.activity = contactactivity;
    }

    @Override
    public void onComplete() {
        ToastUtil.showToast("您已向对方发出好友请求，请等待对方验证!");
    }

    @Override
    public void onError(String s) {
        ToastUtil.showToast(s);
    }
}
