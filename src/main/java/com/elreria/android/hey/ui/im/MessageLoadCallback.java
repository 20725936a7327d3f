/*
 * Copies the loaded request list into FriendRequestListFragment's shared users list and refreshes
 * its adapter, or shows the error text as a toast; the progress dialog is closed either way.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;

/**
 * Message loading callback
 */
class MessageLoadCallback implements UserListCallback {

    final FriendRequestListFragment fragment;

    MessageLoadCallback(FriendRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<HeyUserInfo> users) {
        // A null list keeps the existing rows; unlike the friend load callback, this one does not
        // change the list's visibility.
        if (users != null) {
            fragment.users.clear();
            fragment.users.addAll(users);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.dismissProgressDialog();
    }

    @Override
    public void onError(String errorText) {
        ToastUtil.showToast(errorText);
        fragment.dismissProgressDialog();
    }
}
