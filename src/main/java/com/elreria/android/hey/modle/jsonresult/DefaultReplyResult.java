/*
 * Holds one comment and a data_list of further comments, both read-only and null on a new
 * instance.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.HeyComment;
import java.util.List;

public class DefaultReplyResult {
    private HeyComment comment;
    private List<HeyComment> data_list;

    public HeyComment getComment() {
        return comment;
    }

    public List<HeyComment> getData_list() {
        return data_list;
    }
}
