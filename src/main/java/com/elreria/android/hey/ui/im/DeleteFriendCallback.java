/*
 * Finishes ignoring a friend request, reaching the list fragment through owner.owner.fragment. On
 * success it removes the user, refreshes the adapter, closes the progress dialog and updates the
 * tab count. On error it closes the dialog and toasts the user's name.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.logic.request.ActionErrorCallback;
import com.elreria.android.hey.util.ToastUtil;

class DeleteFriendCallback implements ActionErrorCallback {

    final DeleteFriendClickListener owner;

    DeleteFriendCallback(DeleteFriendClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.owner.fragment.users.remove(owner.user);
        owner.owner.fragment.adapter.notifyDataSetChanged();
        owner.owner.fragment.dismissProgressDialog();
        owner.owner.fragment.selectTab(owner.owner.fragment.users.size());
    }

    @Override
    public void onError(String message) {
        owner.owner.fragment.dismissProgressDialog();
        ToastUtil.showToast(owner.user.getNickname()+"  删除请求信息失败");
    }
}
