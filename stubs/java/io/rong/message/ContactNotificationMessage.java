// Stand-in for the IM SDK's io.rong.message.ContactNotificationMessage: a contact notice from the
// cloud (a text and an extra string). It is kept in its conversation but not counted as unread.
package io.rong.message;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:ContactNtf", flag = MessageTag.PERSIST)
public class ContactNotificationMessage extends JsonMessage {
    private final String message;
    private final String extra;

    public static final Creator<ContactNotificationMessage> CREATOR = creator(ContactNotificationMessage::new, ContactNotificationMessage[]::new);

    public ContactNotificationMessage(byte[] data) {
        JSONObject json = read(data);
        message = json.optString("message", null);
        extra = json.optString("extra", null);
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.putOpt("message", message);
        json.putOpt("extra", extra);
    }
}
