/*
 * Receives the result of changing a discussion's notification status. Success calls an empty hook.
 * On error the toggle is set to the opposite of the requested state, so a failed request to turn
 * it on switches it off again.
 */
package com.elreria.android.hey.ui.chat;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class SetNotificationCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
	final NotificationToggleListener listener;
	final boolean isOn;
	SetNotificationCallback(NotificationToggleListener listener, boolean flag){
		this.listener = listener;
		this.isOn = flag;
	}
	@Override
	public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
		onStatusChanged(conversationNotificationStatus);
	}

	/**
	 * Does nothing here. A subclass can override it to act on the confirmed status.
	 */
	public void onStatusChanged(Conversation.ConversationNotificationStatus conversationNotificationStatus){

	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		// 设置失败时将开关恢复原状
		if(isOn){
			listener.activity.msgToggle.setToggleOff();
		}else{
			listener.activity.msgToggle.setToggleOn();
		}
	}
}
