/*
 * Finishes a blacklist request started by BlacklistConfirmListener, reaching the friend list
 * fragment through the listener's parent chain to update the list and close the progress dialog.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.util.ToastUtil;

/**
 * Blacklist result callback
 */
class BlacklistResultCallback implements com.elreria.android.hey.logic.request.CompletionCallback {

    final BlacklistConfirmListener parent;

    BlacklistResultCallback(BlacklistConfirmListener parent) {
        this.parent = parent;
    }


    @Override
    public void onComplete() {
        // Removes the user object that the menu listener read from fragment.users, so the row
        // disappears once the adapter is notified.
        parent.parent.fragment.users.remove(parent.user);
        parent.parent.fragment.adapter.notifyDataSetChanged();
        parent.parent.fragment.dismissProgressDialog();
        ToastUtil.showToast(parent.user.getNickname() + " 已被您拉入黑名单");
    }

    @Override
    public void onError(String errorText) {
        ToastUtil.showToast(parent.user.getNickname() + "  拉入黑名单失败");
        parent.parent.fragment.dismissProgressDialog();
    }
}
