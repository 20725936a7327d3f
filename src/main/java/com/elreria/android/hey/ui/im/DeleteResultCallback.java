/*
 * Finishes a friend deletion: on success it drops the user from the fragment's shared list and
 * refreshes the adapter, and on error it shows the service's error text. Both paths close the
 * progress dialog.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.logic.request.CompletionCallback;
import com.elreria.android.hey.util.ToastUtil;

/**
 * Delete friend result callback
 */
class DeleteResultCallback implements CompletionCallback {

    final DeleteConfirmListener parent;

    DeleteResultCallback(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        // ArrayList.remove(Object) drops the first element equal to the user, here the one taken
        // from this same list.
        parent.parent.fragment.users.remove(parent.user);
        parent.parent.fragment.adapter.notifyDataSetChanged();
        parent.parent.fragment.dismissProgressDialog();
        ToastUtil.showToast(parent.user.getNickname() + " 已被您删除");

    }

    @Override
    public void onError(String errorText) {
        ToastUtil.showToast(parent.user.getNickname() + "  删除失败 :" + errorText);
        parent.parent.fragment.dismissProgressDialog();
    }
}
