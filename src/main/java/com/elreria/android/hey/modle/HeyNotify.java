/*
 * Holds one notification record as plain fields with getters and setters and no other logic. Each
 * field carries a string key through the annotations imported from com.b.a.a.a: the class is
 * tagged h, id is tagged e, and every other field is tagged b_2.
 */
package com.elreria.android.hey.modle;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;

@h(a = "notify")
public class HeyNotify {
    @e(a = "id")
    private int id;
    @b_2(a = "tid")
    private String tid;
    @b_2(a = "content")
    private String tContent;
    @b_2(a = "imgurl")
    private String tImgUrl;
    @b_2(a = "from_ids")
    private String fromIds;
    /**
     * lastTime stays a String; nothing here parses it or compares it as a time.
     */
    @b_2(a = "lasttime")
    private String lastTime;

    public int getId() {
        return id;
    }

    @b_2(a = "count")
    private int count;
    @b_2(a = "user_imgs")
    private String fromUserImgUrls;
    /**
     * isRead is false on a new instance; its setter is named setIsRead, while the getter is
     * isRead.
     */
    @b_2(a = "is_read")
    private boolean isRead;
    @b_2(a = "notify_type")
    private int notifyType;
    @b_2(a = "nick_names")
    private String fromNicknames;

    public void setId(int id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFromIds() {
        return fromIds;
    }

    public void setFromIds(String fromIds) {
        this.fromIds = fromIds;
    }

    public String getFromUserImgUrls() {
        return fromUserImgUrls;
    }

    public void setFromUserImgUrls(String fromUserImgUrls) {
        this.fromUserImgUrls = fromUserImgUrls;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }


    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getFromNicknames() {
        return fromNicknames;
    }

    public void setFromNicknames(String fromNicknames) {
        this.fromNicknames = fromNicknames;
    }

    /**
     * The accessor names come straight from the field names tContent and tImgUrl, which gives
     * gettContent and settContent rather than getContent.
     */
    public String gettContent() {
        return tContent;
    }

    public void settContent(String tContent) {
        this.tContent = tContent;
    }

    public String gettImgUrl() {
        return tImgUrl;
    }

    public void settImgUrl(String tImgUrl) {
        this.tImgUrl = tImgUrl;
    }

}
