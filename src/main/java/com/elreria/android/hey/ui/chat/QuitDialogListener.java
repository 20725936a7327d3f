/*
 * Handles the quit confirmation dialog. Confirming asks the messaging client to leave the
 * activity's discussion, and QuitDiscussionCallback handles the result. Cancelling does nothing.
 */
package com.elreria.android.hey.ui.chat;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AlterDialogFragment;

class QuitDialogListener implements AlterDialogFragment.AlterDialogBtnListener {
    final GroupDetailActivity activity;
    QuitDialogListener(GroupDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDialogPositiveClick(AlterDialogFragment dialog) {
        RongIM.getInstance().getRongIMClient().quitDiscussion(activity.discussionId, new QuitDiscussionCallback(this));
    }

    @Override
    public void onDialogNegativeClick(AlterDialogFragment dialog) {

    }
}
