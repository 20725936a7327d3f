/*
 * Takes a message from a Rong IM result callback, flags its received status as listened and writes
 * that status back through RongIM by message id. Errors are ignored.
 */
package com.elreria.android.hey.ui.im;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class MarkReadCallback extends RongIMClient.ResultCallback {

    final ConversationFragment fragment;

    MarkReadCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast to Message, so this callback fits only calls that return a Message.
        markAsListened((Message) o);
    }

    public void markAsListened(Message message) {
        Message.ReceivedStatus receivedStatus = message.getReceivedStatus();
        receivedStatus.setListened();
        RongIM.getInstance().setMessageReceivedStatus(message.getMessageId(), receivedStatus);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
