// Stand-in for the IM SDK's io.rong.message.VoiceMessage: a recorded voice file and its length in
// seconds.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:Voice", flag = MessageTag.PERSIST | MessageTag.COUNT)
public class VoiceMessage extends JsonMessage {
    private Uri uri;
    private int duration;

    public static final Creator<VoiceMessage> CREATOR = creator(VoiceMessage::new, VoiceMessage[]::new);

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = read(data);
        String text = json.optString("uri", null);
        uri = text == null ? null : Uri.parse(text);
        duration = json.optInt("duration");
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        // Only the uri text and the duration are written; the SDK's VoiceMessage sends the
        // recording itself, Base64-encoded, in content.
        json.putOpt("uri", uri == null ? null : uri.toString());
        json.put("duration", duration);
    }
}
