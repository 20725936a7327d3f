/*
 * Receives the result of a friend request sent with the card's hey button. On success it shows a
 * confirmation toast and relabels the button. It also clears fromSearch, so later taps on the
 * button open a chat. On error it shows the given message, and both outcomes dismiss the progress
 * dialog.
 */
package com.elreria.android.hey.ui.discovery;

import com.elreria.android.hey.logic.request.ActionCallback;
import com.elreria.android.hey.util.ToastUtil;

class CardFriendRequestCallback implements ActionCallback{

    final UserCardFragment fragment;

    CardFriendRequestCallback(UserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        ToastUtil.showToast("您已向对方发出好友请求，请等待对方验证!");

        fragment.dismissProgressDialog();
        fragment.userCardView.heyButton.setText("嘿一下");
        fragment.fromSearch = false;
        fragment.dismissProgressDialog();
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtil.showToast(errorMessage);
        fragment.dismissProgressDialog();
    }
}
