/*
 * Reports the result of a friend request sent from AddFriendActivity: success shows a toast saying
 * the request awaits the other user's approval, and failure shows the error text.
 */
package com.elreria.android.hey.ui.friend;

import com.elreria.android.hey.logic.request.ActionCallback;
import com.elreria.android.hey.util.ToastUtil;

class AddFriendRequestCallback implements ActionCallback {
  final AddFriendActivity activity;

  AddFriendRequestCallback(AddFriendActivity addfriendactivity) {
    this.activity = addfriendactivity;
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
