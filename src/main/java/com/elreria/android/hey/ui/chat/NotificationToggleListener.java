/*
 * Turns a toggle change into a request that sets the discussion's notification status: on means
 * DO_NOT_DISTURB and off means NOTIFY. The request is sent only when a discussion id exists and
 * the messaging client is available; otherwise the change is only logged. SetNotificationCallback
 * gets the requested state so it can put the toggle back if the request fails.
 */
package com.elreria.android.hey.ui.chat;

import android.text.TextUtils;

import com.elreria.android.hey.view.toggle.togglebutton.ToggleButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.common.RLog;

class NotificationToggleListener implements ToggleButton.ToggleChangeListener{
	final GroupDetailActivity activity;
	NotificationToggleListener(GroupDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onToggleChanged(final boolean isOn) {

		final Conversation.ConversationNotificationStatus notice = isOn ?
				Conversation.ConversationNotificationStatus.DO_NOT_DISTURB :
				Conversation.ConversationNotificationStatus.NOTIFY;
		if (!TextUtils.isEmpty(activity.discussionId) && RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, activity.discussionId, notice, new SetNotificationCallback(this, isOn));
		} else {
			RLog.e("SetConversationNotificationFragment", "Arguments is null");
		}
	}
}
