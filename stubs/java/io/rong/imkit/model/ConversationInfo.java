// Stand-in for the IM SDK's io.rong.imkit.model.ConversationInfo: names the conversation a chat
// screen shows (see RongContext.registerConversationInfo).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation.ConversationType;

public class ConversationInfo {
    private final ConversationType conversationType;
    private final String targetId;

    private ConversationInfo(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public static ConversationInfo obtain(ConversationType conversationType, String targetId) {
        return new ConversationInfo(conversationType, targetId);
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
