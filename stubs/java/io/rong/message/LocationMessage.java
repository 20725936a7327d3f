// Stand-in for the IM SDK's io.rong.message.LocationMessage: a place (latitude, longitude, name)
// and a map image.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM:Location", flag = MessageTag.PERSIST | MessageTag.COUNT)
public class LocationMessage extends JsonMessage {
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;

    public static final Creator<LocationMessage> CREATOR = creator(LocationMessage::new, LocationMessage[]::new);

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        message.poi = poi;
        message.imgUri = imgUri;
        return message;
    }

    private LocationMessage() {
    }

    public LocationMessage(byte[] data) {
        JSONObject json = read(data);
        lat = json.optDouble("latitude");
        lng = json.optDouble("longitude");
        poi = json.optString("poi", null);
        String img = json.optString("img", null);
        imgUri = img == null ? null : Uri.parse(img);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("latitude", lat);
        json.put("longitude", lng);
        json.putOpt("poi", poi);
        // This stub sends the map image as its URI text under "img", whereas the SDK's
        // LocationMessage carries the image itself, Base64-encoded, under "content".
        json.putOpt("img", imgUri == null ? null : imgUri.toString());
    }
}
