// Stand-in for the IM SDK's io.rong.message.DiscussionNotificationMessage: the notice the
// in-process cloud sends to a discussion's members when it changes. Types: 1 members added
// (extension: their ids, comma-separated), 2 a member quit (extension: that id), 3 renamed
// (extension: the new name), 4 a member removed (extension: that id). Kept, not counted as unread.
package io.rong.message;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:DiscussionNtf", flag = MessageTag.PERSIST)
public class DiscussionNotificationMessage extends JsonMessage {
    public static final int ADDED = 1;
    public static final int QUIT = 2;
    public static final int RENAMED = 3;
    public static final int REMOVED = 4;

    private int type;
    private String extension;

    public static final Creator<DiscussionNotificationMessage> CREATOR = creator(DiscussionNotificationMessage::new, DiscussionNotificationMessage[]::new);

    public static DiscussionNotificationMessage obtain(int type, String extension) {
        DiscussionNotificationMessage message = new DiscussionNotificationMessage();
        message.type = type;
        message.extension = extension;
        return message;
    }

    private DiscussionNotificationMessage() {
    }

    public DiscussionNotificationMessage(byte[] data) {
        JSONObject json = read(data);
        type = json.optInt("type");
        extension = json.optString("extension", null);
    }

    public int getType() {
        return type;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("type", type);
        json.putOpt("extension", extension);
    }
}
