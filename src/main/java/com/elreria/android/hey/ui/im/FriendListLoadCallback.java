/*
 * Receives the friend list from the user info service, copies it into the fragment's shared users
 * list and refreshes the adapter; on error it shows the service's text as a toast. The progress
 * dialog is closed in every case.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;

/**
 * Load friend list callback
 */
class FriendListLoadCallback implements UserListCallback {

    final FriendListFragment fragment;

    FriendListLoadCallback(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<HeyUserInfo> users) {
        // A null result leaves the current rows and the list's visibility unchanged.
        if (users != null) {
            fragment.users.clear();
            fragment.users.addAll(users);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setVisibility(View.INVISIBLE);


        }
        fragment.dismissProgressDialog();
    }

    @Override
    public void onError(String errorText) {
        ToastUtil.showToast(errorText);
        fragment.dismissProgressDialog();
    }
}
