/*
 * Opens the profile screen of the user whose avatar was tapped, using the adapter's context and
 * the user's open id; FriendListAdapter.getView makes one instance for each row it binds.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

import com.elreria.android.hey.logic.ActivityLauncher;
import com.elreria.android.hey.modle.HeyUserInfo;

/**
 * Open profile when avatar click
 */
class FriendAvatarClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final HeyUserInfo user;

    FriendAvatarClickListener(FriendListAdapter adapter, HeyUserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openProfile(adapter.context, user.getOpen_id());
    }
}
