/*
 * Handles the result of a friend request sent from the slide menu. Success shows a confirmation
 * toast and, for a card opened from search whose activity is still present, starts HomeActivity.
 * An error shows the given message, and both outcomes dismiss the progress dialog.
 */
package com.elreria.android.hey.ui.discovery;

import android.content.Intent;

import com.elreria.android.hey.logic.request.ActionCallback;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.ToastUtil;

class MenuFriendRequestCallback implements ActionCallback {

    final FloatMenuItemListener itemListener;

    MenuFriendRequestCallback(FloatMenuItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onComplete() {
        ToastUtil.showToast("您已向对方发出好友请求，请等待对方验证!");
        if (itemListener.fragment.fromSearch && itemListener.fragment.getActivity() != null) {
            Intent i = new Intent(itemListener.fragment.getActivity(), HomeActivity.class);
            itemListener.fragment.startActivity(i);
        }
        itemListener.fragment.dismissProgressDialog();
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtil.showToast(errorMessage);
        itemListener.fragment.dismissProgressDialog();
    }
}
