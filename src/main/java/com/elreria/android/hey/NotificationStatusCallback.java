/*
 * Callback for a conversation's notification status. It forwards the captured message, target id,
 * view intent and needNotification flag to owner.showNotification unless the status is
 * DO_NOT_DISTURB. An error result shows nothing.
 */
package com.elreria.android.hey;

import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

class NotificationStatusCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
    final boolean needNotification;
    final RongImManager owner;
    final Intent viewIntent;
    final Message message;
    final String targetId;

    NotificationStatusCallback(RongImManager owner, Message message, String targetId, Intent viewIntent, boolean needNotification) {
        this.owner = owner;
        this.message = message;
        this.targetId = targetId;
        this.viewIntent = viewIntent;
        this.needNotification = needNotification;

    }

    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
        // Any status other than DO_NOT_DISTURB, null included, leads to a notification call.
        if (conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            owner.showNotification(message, targetId, viewIntent, needNotification);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
