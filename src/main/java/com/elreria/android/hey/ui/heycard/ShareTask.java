/*
 * Runs on the watermark screen's handler after the watermarked image has been saved and a network
 * connection is present. It maps the activity's conversation type string to a Rong IM conversation
 * type. It then hands that type, the user id, the image path and the activity to the card
 * manager's startConversation.
 */
package com.elreria.android.hey.ui.heycard;

import com.elreria.android.hey.logic.ServiceLocator;

import io.rong.imlib.model.Conversation;

class ShareTask implements Runnable{
    final WaterMarkTask parent;
    final String path;

    ShareTask(WaterMarkTask currentTask, String mImageFilePath){
        parent = currentTask;
        path = mImageFilePath;
    }

    @Override
    public void run() {
        // PRIVATE is the fallback for any string not matched below, "private" included;
        // conversationType must be non-null because equals is called on it.
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        if (parent.activity.conversationType.equals("discussion")) {
            conversationType = Conversation.ConversationType.DISCUSSION;
        } else if (parent.activity.conversationType.equals("group")) {
            conversationType = Conversation.ConversationType.GROUP;
        } else if (parent.activity.conversationType.equals("system")) {
            conversationType = Conversation.ConversationType.SYSTEM;
        } else if (parent.activity.conversationType.equals("app_public_service")) {
            conversationType = Conversation.ConversationType.APP_PUBLIC_SERVICE;
        } else if (parent.activity.conversationType.equals("customer_service")) {
            conversationType = Conversation.ConversationType.CUSTOMER_SERVICE;
        }
        ServiceLocator.getCardManager().startConversation(conversationType, parent.activity.userId,
            path, parent.activity);
    }
}
