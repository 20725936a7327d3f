// Stand-in for the IM SDK's io.rong.message.TextMessage: a plain text message.
package io.rong.message;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:Text", flag = MessageTag.PERSIST | MessageTag.COUNT)
public class TextMessage extends JsonMessage {
    private String content;

    public static final Creator<TextMessage> CREATOR = creator(TextMessage::new, TextMessage[]::new);

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    private TextMessage() {
    }

    public TextMessage(byte[] data) {
        content = read(data).optString("content", null);
    }

    public String getContent() {
        return content;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        // Only content is written; the SDK's TextMessage also encodes extra text and sender info.
        json.putOpt("content", content);
    }
}
