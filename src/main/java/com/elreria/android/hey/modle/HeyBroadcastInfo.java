/*
 * Holds one broadcast with its text, media list, place, author, counters and the users under
 * praised_info. The counters, praised, praised_info and timeTip have setters, so they can be
 * changed on an instance already held; every other field can only be read once the object is
 * filled.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;
import java.util.List;

/**
 * A broadcast as the server sends it; timeTip is set on the client.
 */
public class HeyBroadcastInfo implements Serializable {
    /**
     * Declared explicitly, so serialized copies still load after fields are added; changing the
     * value makes copies written before the change fail to load.
     */
    private static final long serialVersionUID = 2298837800229054922L;
    private String bid;
    private int type;
    private String content;
    private List<HeyMedia> media;
    private String address;
    /**
     * Latitude and longitude are floats, unlike the doubles in HeyBaseOpenIdInfo: near 116 degrees
     * a float steps by about 0.0000076, so roughly five decimals survive.
     */
    private float latitude;
    private float longitude;
    private String open_id;
    private String nickname;
    private String avatar;
    /**
     * create_time is a long here but a String in HeyComment, so the two cannot be compared without
     * converting one.
     */
    private long create_time;
    private int reply_count;
    private int like_count;
    private int view_count;
    /**
     * praised is an int, not a boolean, and is kept as read; setPraised and setLike_count change
     * it and the count separately, and neither updates the other.
     */
    private int praised;
    /**
     * setPraised_info swaps the whole list reference and merges nothing into the old list.
     */
    private List<HeyUserInfo> praised_info;
    private String timeTip;
    /**
     * type 0 is a text-only broadcast; 1 carries media too.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TEXT_PICTRUE = 1;

    public String getBid() {
        return bid;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<HeyMedia> getMedia() {
        return media;
    }

    public String getAddress() {
        return address;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public List<HeyUserInfo> getPraised_info() {
        return praised_info;
    }

    public void setPraised_info(List<HeyUserInfo> praised_info) {
        this.praised_info = praised_info;
    }

    public String getTimeTip() {
        return timeTip;
    }

    public void setTimeTip(String timeTip) {
        this.timeTip = timeTip;
    }
}
