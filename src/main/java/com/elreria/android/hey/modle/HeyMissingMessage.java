/*
 * Message content tagged HEY:Missing that also holds id, time, sender and receiver open ids, a
 * byte message type, a sender icon and a count. Only "at" and the optional UserInfo travel through
 * encode/byte[] decoding and through the Parcel. All other fields are set only through setters, so
 * they are lost when a message goes through either path.
 */
package com.elreria.android.hey.modle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.b.a.a.a.i;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@h(a = "miss_msg")
@MessageTag(value = "HEY:Missing", flag = 3)
public class HeyMissingMessage extends MessageContent {

    @e
    private long id;

    @b_2(a = "time")
    private long time;

    @b_2(a = "sender_id")
    private String senderOpenId;

    @b_2(a = "recver_id")
    private String receiverOpenId;

    /**
     * 消息类型
     */
    @b_2(a = "type")
    private byte msgType;

    @b_2(a = "senderIcon")
    private String senderIcon;
    @i
    private String at;
    @i
    private int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSenderOpenId() {
        return senderOpenId;
    }

    public void setSenderOpenId(String sender_id) {
        this.senderOpenId = sender_id;
    }

    public String getReceiverOpenId() {
        return receiverOpenId;
    }

    public void setReceiverOpenId(String recver_id) {
        this.receiverOpenId = recver_id;
    }

    public byte getMsgType() {
        return msgType;
    }

    public void setMsgType(byte type) {
        this.msgType = type;
    }

    /**
     * Turns a relative icon path into a full URL by putting a fixed host in front. A value that
     * already starts with "http" (including https) comes back unchanged. A null or empty icon is
     * returned as is.
     */
    public String getImgUrl() {
        if (!TextUtils.isEmpty(senderIcon) && !senderIcon.startsWith("http")) {
            return "http://files.example" + senderIcon;
        }
        return senderIcon;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getSenderIcon() {
        return senderIcon;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    /**
     * Lets a caller build an instance and fill it through setters.
     */
    public HeyMissingMessage() {

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public HeyMissingMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // "at" is required. If it is missing, the exception is logged and "user" is never
            // parsed.
            setAt(jsonObject.getString("at"));

            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Writes only "at" and, when sender info exists, "user", the same keys the byte[] constructor
     * reads. It returns null only if UTF-8 encoding fails.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("at", getAt());
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());

        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads "at" and then UserInfo, the order writeToParcel writes them. id, time, the open ids,
     * type, icon and count come back as defaults.
     */
    public HeyMissingMessage(Parcel in) {
        setAt(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * The platform calls this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<HeyMissingMessage> CREATOR = new Parcelable.Creator<HeyMissingMessage>() {

        @Override
        public HeyMissingMessage createFromParcel(Parcel source) {
            return new HeyMissingMessage(source);
        }

        @Override
        public HeyMissingMessage[] newArray(int size) {
            return new HeyMissingMessage[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must stay "at" then UserInfo to match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getAt());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
