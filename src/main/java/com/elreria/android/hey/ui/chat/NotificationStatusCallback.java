/*
 * Copies the conversation's stored notification setting onto the activity's toggle. DO_NOT_DISTURB
 * switches the toggle on and any other status switches it off. A null status or an error leaves
 * the toggle as it was.
 */
package com.elreria.android.hey.ui.chat;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class NotificationStatusCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {

    final GroupDetailActivity activity;

    NotificationStatusCallback(GroupDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
        onStatusLoaded(conversationNotificationStatus);
    }
    public void onStatusLoaded(Conversation.ConversationNotificationStatus status){
        if (status != null) {
            Conversation.ConversationNotificationStatus notice;
            notice = status;
            // For example, NOTIFY fails this check and calls setToggleOff.
            if (notice == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)
                activity.msgToggle.setToggleOn();
            else
                activity.msgToggle.setToggleOff();
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
