/*
 * Starts ignoring a friend request when its button is tapped. It shows a progress dialog on the
 * menu owner's fragment, then asks the user info service to respond with the IGNOR action code.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.notify.NotifyFragment;

class DeleteFriendClickListener implements View.OnClickListener {

    final MessageMenuItemClickListener owner;
    final HeyUserInfo user;


    DeleteFriendClickListener(MessageMenuItemClickListener owner, HeyUserInfo user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // DeleteFriendCallback closes this dialog on both success and error.
        owner.fragment.showProgressDialog("正在删除...");
        ServiceLocator.getUserInfoService()
                .respondFriendRequest(user.getId(), NotifyFragment.FriendAction.IGNOR
                        .getCode(), new DeleteFriendCallback(this));
    }
}
