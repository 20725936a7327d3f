// Stand-in for the IM SDK's io.rong.imlib.model.Message: one message of a conversation, with its
// content, sender, time and received status.
package io.rong.imlib.model;

/**
 * Unlike the SDK's Message, which implements Parcelable, this stub cannot be written to a Parcel
 * or passed as an intent extra.
 */
public class Message {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private long sentTime;
    private final ReceivedStatus receivedStatus = new ReceivedStatus();

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public static class ReceivedStatus {
        private boolean listened;

        public void setListened() {
            listened = true;
        }

        public boolean isListened() {
            return listened;
        }
    }
}
