/*
 * Registers HomeActivity with the IM library as the unread-count listener for private, discussion
 * and group conversations. onCreate posts it with a 500 ms delay. The activity is taken from the
 * weak reference, so once the activity has been collected it passes null instead.
 */
package com.elreria.android.hey.ui.home;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class SetUnreadListenerTask implements Runnable {
    final HomeActivity activity;

    SetUnreadListenerTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION,
                Conversation.ConversationType.GROUP
        };
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(activity.unreadListenerRef.get(), conversationTypes);
    }
}
