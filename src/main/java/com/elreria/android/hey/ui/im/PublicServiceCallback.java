package com.elreria.android.hey.ui.im;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Result of the Entry command sent when a public service conversation opens. Only logged.
 */
class PublicServiceCallback extends RongIMClient.SendMessageCallback {

    final ConversationFragment fragment;

    PublicServiceCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Message message) {
        RLog.d("ConversationFragment", "public service entry sent to " + fragment.targetId);
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        RLog.e("ConversationFragment", "public service entry failed: " + errorCode);
    }
}
