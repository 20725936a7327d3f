/*
 * OK-button handler for the NiceDialog kicked notice. It reaches the activity through the
 * runnable's field, removes the discussion conversation for targetId through the RongIM client,
 * then finishes the activity.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class ConfirmRemoveClickListener implements View.OnClickListener{

    final KickedDialogRunnable kickedRunnable;

    ConfirmRemoveClickListener(KickedDialogRunnable kickedDialogRunnable){
        kickedRunnable = kickedDialogRunnable;
    }

    @Override
    public void onClick(View v) {
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION,
                kickedRunnable.activity.targetId);
        kickedRunnable.activity.finish();
    }
}
