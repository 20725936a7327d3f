/*
 * Handles the OK button of the friend list's blacklist dialog: it shows a progress dialog, then
 * asks the user info service to unfriend the user.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;

/**
 * Blacklist confirm
 */
class BlacklistConfirmListener implements View.OnClickListener {

    final FriendMenuItemClickListener parent;

    final HeyUserInfo user;

    BlacklistConfirmListener(FriendMenuItemClickListener parent, HeyUserInfo user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.showProgressDialog("正将对方拉入黑名单...");
        // The user is keyed by getId here, while deletion uses getOpen_id; the callback closes the
        // progress dialog on both outcomes.
        ServiceLocator.getUserInfoService().unfriend(user.getId(),
                new BlacklistResultCallback(this));
    }


}
