// Stand-in for the IM SDK's io.rong.message.PublicServiceCommandMessage: a command sent to a public
// service account. Neither kept in the conversation nor counted as unread.
package io.rong.message;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:PSCmd", flag = 0)
public class PublicServiceCommandMessage extends JsonMessage {
    private String command;

    public static final Creator<PublicServiceCommandMessage> CREATOR = creator(PublicServiceCommandMessage::new, PublicServiceCommandMessage[]::new);

    public PublicServiceCommandMessage() {
    }

    public PublicServiceCommandMessage(byte[] data) {
        command = read(data).optString("cmd", null);
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.putOpt("cmd", command);
    }
}
