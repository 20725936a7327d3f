/*
 * Holds one comment with its author's nickname and avatar, counters, media and a HeyUserInfo list
 * under latest_comment. getAvatarUrl turns a relative avatar path into a full link; the counters,
 * praised and parentCommentCount have setters for changes on an instance already held.
 */
package com.elreria.android.hey.modle;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

public class HeyComment implements Serializable {
    private static final long serialVersionUID = 3295806063661806368L;
    private String cid;
    private String rid;
    private String content;
    private String nickname;
    private String avatar;
    /**
     * create_time is a String here but a long in HeyBroadcastInfo.
     */
    private String create_time;
    private int like_count;
    private int reply_count;
    private int praised;
    private List<HeyMedia> media;
    private List<HeyUserInfo> latest_comment;
    private int parentCommentCount;

    /**
     * Relative paths get the image host prefix, as HeyUserInfo.getAvatarUrl does.
     */
    public String getAvatarUrl() {
        if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
            return "http://images.example" + avatar;
        }
        return avatar;
    }

    public String getCid() {
        return cid;
    }

    public String getRid() {
        return rid;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public List<HeyMedia> getMedia() {
        return media;
    }

    public List<HeyUserInfo> getLatest_comment() {
        return latest_comment;
    }

    public int getParentCommentCount() {
        return parentCommentCount;
    }

    public void setParentCommentCount(int parentCommentCount) {
        this.parentCommentCount = parentCommentCount;
    }
}
