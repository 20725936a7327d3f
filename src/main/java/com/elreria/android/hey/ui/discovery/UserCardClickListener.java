package com.elreria.android.hey.ui.discovery;

import android.view.View;

import com.elreria.android.hey.logic.ActivityLauncher;

/**
 * A card tap opens the user detail, except for a non-friend search result, where the tap is
 * ignored.
 */
class UserCardClickListener implements View.OnClickListener {

    final UserCardFragment fragment;

    UserCardClickListener(UserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fromSearch && (!fragment.userInfo.isFriendship())) {
            return;
        }
        ActivityLauncher.openUserDetail(fragment.getActivity().getApplicationContext(), fragment.userInfo.getOpen_id());
    }
}
