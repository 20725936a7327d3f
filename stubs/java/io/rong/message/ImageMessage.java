// Stand-in for the IM SDK's io.rong.message.ImageMessage: an image with its thumbnail, the
// sender's local file, the uploaded copy (remote) and an extra string. Only the thumbnail, the
// remote copy and the extra travel to the receiver.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:Image", flag = MessageTag.PERSIST | MessageTag.COUNT)
public class ImageMessage extends JsonMessage {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    public static final Creator<ImageMessage> CREATOR = creator(ImageMessage::new, ImageMessage[]::new);

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = read(data);
        thumUri = uri(json.optString("thumbnail", null));
        remoteUri = uri(json.optString("imageUri", null));
        extra = json.optString("extra", null);
    }

    private static Uri uri(String text) {
        return text == null ? null : Uri.parse(text);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        // This stub sends the thumbnail as its URI text under "thumbnail", whereas the SDK's
        // ImageMessage puts the thumbnail image itself, Base64-encoded, under "content".
        json.putOpt("thumbnail", thumUri == null ? null : thumUri.toString());
        json.putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
        json.putOpt("extra", extra);
    }
}
