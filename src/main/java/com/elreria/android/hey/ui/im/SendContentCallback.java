package com.elreria.android.hey.ui.im;

import android.util.Log;

import com.elreria.android.hey.util.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Result of a message sent from the chat screen. A failure is shown as a toast.
 */
class SendContentCallback extends RongIMClient.SendMessageCallback {

    final ConversationFragment fragment;

    SendContentCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Message message) {
        Log.d("ConversationFragment", "sent " + message.getObjectName() + ":" + message.getMessageId());
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        Log.e("ConversationFragment", "send failed " + errorCode);
        if (fragment.getActivity() != null) {
            ToastUtil.showToast("消息发送失败");
        }
    }
}
