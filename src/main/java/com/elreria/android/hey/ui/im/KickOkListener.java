/*
 * OK handler for the AlertDialog kicked notice. It removes the discussion conversation for the
 * activity's targetId through the RongIM client, then finishes the activity.
 */
package com.elreria.android.hey.ui.im;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class KickOkListener implements DialogInterface.OnClickListener{

    final ConversionActivity activity;

    KickOkListener(ConversionActivity a){
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION,
                activity.targetId);
        activity.finish();
    }
}
