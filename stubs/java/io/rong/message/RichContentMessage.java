// Stand-in for the IM SDK's io.rong.message.RichContentMessage: a card with a title, text, image
// and link.
package io.rong.message;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:RichContent", flag = MessageTag.PERSIST | MessageTag.COUNT)
public class RichContentMessage extends JsonMessage {
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public static final Creator<RichContentMessage> CREATOR = creator(RichContentMessage::new, RichContentMessage[]::new);

    public static RichContentMessage obtain(String title, String content, String imgUrl, String url) {
        RichContentMessage message = new RichContentMessage();
        message.title = title;
        message.content = content;
        message.imgUrl = imgUrl;
        message.url = url;
        return message;
    }

    private RichContentMessage() {
    }

    public RichContentMessage(byte[] data) {
        JSONObject json = read(data);
        title = json.optString("title", null);
        content = json.optString("content", null);
        imgUrl = json.optString("imageUri", null);
        url = json.optString("url", null);
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Unlike the SDK's RichContentMessage, this stub has no extra string, so no "extra" key is
     * written or read.
     */
    @Override
    void write(JSONObject json) throws JSONException {
        json.putOpt("title", title);
        json.putOpt("content", content);
        json.putOpt("imageUri", imgUrl);
        json.putOpt("url", url);
    }
}
