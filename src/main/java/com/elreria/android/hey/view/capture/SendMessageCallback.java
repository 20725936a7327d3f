/*
 * Callback for sending the page link to a chosen friend. onSuccess casts its result to Message and
 * passes it to onMessageSent; no method here shows anything to the user.
 */
package com.elreria.android.hey.view.capture;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendMessageCallback extends RongIMClient.ResultCallback {

	final ShowActivity activity;
	
	SendMessageCallback(ShowActivity activity) {
		this.activity = activity;
	}

	public void onMessageSent(Message message) {
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {

	}
	
	@Override
	public void onSuccess(Object o) {
		onMessageSent((Message) o);
	}
}
