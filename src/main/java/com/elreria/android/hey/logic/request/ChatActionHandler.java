/*
 * Chat operations keyed by a target id. They open, start or join a conversation, or send a
 * conversation request. Results are reported through ImageSendCallback or RequestCallback.
 */
package com.elreria.android.hey.logic.request;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public interface ChatActionHandler
{
    public abstract void openConversation(Context context, String targetId);

    public abstract void startConversation(Conversation.ConversationType conversationType, String targetId, String text, ImageSendCallback imageSendCallback);

    public abstract void joinConversation(String targetId, Context context, String text);

    public abstract void sendConversationRequest(String targetId, String text, RequestCallback requestCallback);
}
