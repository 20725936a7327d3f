package com.elreria.android.hey.ui.im;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

/**
 * Once the location is in the conversation it is sent to the other side. If it could not be
 * inserted, the location is sent as a new message.
 */
class LocationInsertCallback extends RongIMClient.ResultCallback<Message> {

    final ConversationFragment fragment;
    final LocationMessage locationMessage;

    LocationInsertCallback(ConversationFragment fragment, LocationMessage locationMessage) {
        this.fragment = fragment;
        this.locationMessage = locationMessage;
    }

    @Override
    public void onSuccess(Message message) {
        RongIM.getInstance().sendMessage(message, null, null, new SendContentCallback(fragment));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        fragment.sendContent(locationMessage);
    }
}
