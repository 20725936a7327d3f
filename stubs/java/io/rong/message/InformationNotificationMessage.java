// Stand-in for the IM SDK's io.rong.message.InformationNotificationMessage: an information line
// from the cloud. It is kept in its conversation but not counted as unread.
package io.rong.message;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:InfoNtf", flag = MessageTag.PERSIST)
public class InformationNotificationMessage extends JsonMessage {
    private final String message;

    public static final Creator<InformationNotificationMessage> CREATOR = creator(InformationNotificationMessage::new, InformationNotificationMessage[]::new);

    public InformationNotificationMessage(byte[] data) {
        message = read(data).optString("message", null);
    }

    public String getMessage() {
        return message;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.putOpt("message", message);
    }
}
