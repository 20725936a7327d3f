/*
 * Pairs a broadcast with its list of comments; with no setters or assignments here, both getters
 * return null on a new instance.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyComment;
import java.util.List;

public class DefaultCommentResult {
    private List<HeyComment> comment_list;
    private HeyBroadcastInfo broadcast;

    public List<HeyComment> getComment_list() {
        return comment_list;
    }

    public HeyBroadcastInfo getBroadcast() {
        return broadcast;
    }
}
