/*
 * Receives the outcome of a Rong IM image message send for an ImageSendCallback. After a
 * successful send, it reads a JSON extra from the image message. It then asks the MessageSender to
 * send a hey card to the same target, using the image's local URI. onAttached and onProgress do
 * nothing.
 */
package com.elreria.android.hey.logic.request;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import org.json.JSONObject;

class SendImageCallback extends RongIMClient.SendImageMessageCallback {

    final MessageSender contactSender;
    final ImageSendCallback callback;

    SendImageCallback(MessageSender contactSender, ImageSendCallback callback) {
        this.contactSender = contactSender;
        this.callback = callback;
    }

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        if (callback != null) {
            // Only the error code's enum name is passed on.
            callback.onError(errorCode.name());
        }
    }

    @Override
    public void onSuccess(Message message) {
        if (callback != null) {
            // The caller is told of success before the follow-up card send, so a failure in that
            // step never changes what the ImageSendCallback saw.
            callback.onSuccess();
        }
        // The extra must be a JSON string with a "heyCardMessage" field. A missing extra,
        // non-image content or a missing field only prints a stack trace, and no card is sent.
        try {
            String extra = ((ImageMessage) message.getContent()).getExtra().toString();
            JSONObject extraObj = new JSONObject(extra);
            contactSender.sendHeyCard(extraObj.getString("heyCardMessage"),
                    message.getTargetId(),
                    ((ImageMessage) message.getContent()).getLocalUri().toString(), null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(Message message, int i) {
    }
}
