/*
 * Handles the OK button of the friend list's delete dialog: it shows a progress dialog on the
 * fragment, then asks the user info service to delete the friend by open id, leaving the rest to
 * DeleteResultCallback.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;

/**
 * Confirm friend delete
 */
class DeleteConfirmListener implements View.OnClickListener {

    final FriendMenuItemClickListener parent;

    final HeyUserInfo user;

    DeleteConfirmListener(FriendMenuItemClickListener parent, HeyUserInfo user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.showProgressDialog("正在删除嘿友...");
        ServiceLocator.getUserInfoService().deleteFriend(user.getOpen_id(),
                new DeleteResultCallback(this));
    }

}
