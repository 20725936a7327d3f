/*
 * Opens the profile of the tapped friend row by looking up the user in the fragment's adapter and
 * passing the user's open id to ActivityLauncher.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.logic.ActivityLauncher;
import com.elreria.android.hey.modle.HeyUserInfo;

/**
 * item click listener
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final FriendListFragment fragment;

    FriendItemClickListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row index i is used directly as the adapter's list position.
        final HeyUserInfo userInfo = fragment.adapter.getUser(i);
        ActivityLauncher.openProfile(fragment.getActivity(), userInfo.getOpen_id());
    }
}
