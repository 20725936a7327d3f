/*
 * Finishes blacklisting a user from the request list, reaching the fragment through the click
 * listener that started the action and its parent. Success removes the user, refreshes the list,
 * closes the dialog, toasts and updates the tab with the new size. Failure toasts and closes the
 * dialog.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.logic.request.ActionErrorCallback;
import com.elreria.android.hey.util.ToastUtil;

class BlacklistAddCallback implements ActionErrorCallback {

    final RefuseBlacklistClickListener owner;

    BlacklistAddCallback(RefuseBlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.parent.fragment.users.remove(owner.user);
        owner.parent.fragment.adapter.notifyDataSetChanged();
        owner.parent.fragment.dismissProgressDialog();
        ToastUtil.showToast(owner.user.getNickname() + " 已被您拉入黑名单");
        owner.parent.fragment.selectTab(owner.parent.fragment.users.size());
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(owner.user.getNickname()+"  拉入黑名单失败");
        owner.parent.fragment.dismissProgressDialog();
    }
}
