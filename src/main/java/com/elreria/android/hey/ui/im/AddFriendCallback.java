/*
 * Handles the result of accepting a friend request. On success it removes that user from the
 * fragment's list, refreshes the adapter, closes the progress dialog and shows a toast naming the
 * user. On failure it only closes the dialog and toasts.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.logic.request.ActionErrorCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

class AddFriendCallback implements ActionErrorCallback {

    final FriendRequestListFragment owner;
    final HeyUserInfo user;

    AddFriendCallback(FriendRequestListFragment owner, HeyUserInfo user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onComplete() {
        owner.users.remove(user);
        owner.adapter.notifyDataSetChanged();
        owner.dismissProgressDialog();
        ToastUtil.showToast(user.getNickname() + " 已和你成为Hey友");
        // Passes the request count left after removal so the tab matches the shortened list.
        owner.selectTab(owner.users.size());
    }

    @Override
    public void onError(String message) {
        owner.dismissProgressDialog();
        ToastUtil.showToast("添加好友失败");
    }
}
