package com.elreria.android.hey.ui.im;

import android.util.Log;

import com.elreria.android.hey.util.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Progress and result of an image sent from the chat screen. A failure is shown as a toast.
 */
class ImageSendCallback extends RongIMClient.SendImageMessageCallback {

    final ConversationFragment fragment;

    ImageSendCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        Log.e("ConversationFragment", "image send failed " + errorCode);
        if (fragment.getActivity() != null) {
            ToastUtil.showToast("图片发送失败");
        }
    }

    @Override
    public void onSuccess(Message message) {
        Log.d("ConversationFragment", "image sent " + message.getMessageId());
    }

    @Override
    public void onProgress(Message message, int progress) {
    }
}
