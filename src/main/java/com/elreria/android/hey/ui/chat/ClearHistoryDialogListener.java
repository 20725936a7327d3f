package com.elreria.android.hey.ui.chat;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imlib.model.Conversation;

/**
 * Clears the discussion's messages only on positive confirmation. Cancelling does nothing.
 */
class ClearHistoryDialogListener implements AlterDialogFragment.AlterDialogBtnListener {
    final GroupDetailActivity activity;

    ClearHistoryDialogListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogPositiveClick(AlterDialogFragment dialog) {
        RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.DISCUSSION, activity.discussionId, new ClearHistoryCallback(this));
    }

    @Override
    public void onDialogNegativeClick(AlterDialogFragment dialog) {

    }
}
