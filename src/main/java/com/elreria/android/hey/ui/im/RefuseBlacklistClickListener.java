/*
 * Handles the OK button of the request blacklist dialog: it shows a progress dialog, then answers
 * the friend request with the REFUSE_AND_BLACKLIST action code and hands the result to
 * BlacklistAddCallback.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.notify.NotifyFragment;

class RefuseBlacklistClickListener implements View.OnClickListener {
    final MessageMenuItemClickListener parent;

    final HeyUserInfo user;

    RefuseBlacklistClickListener(MessageMenuItemClickListener parent, HeyUserInfo user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.showProgressDialog("正将对方拉入黑名单...");
        // The request is keyed by the user's getId, and the action is sent as the enum's getCode
        // value.
        ServiceLocator.getUserInfoService().respondFriendRequest(user.getId(),
                NotifyFragment.FriendAction.REFUSE_AND_BLACKLIST.getCode(),
                new BlacklistAddCallback(this));
    }
}
