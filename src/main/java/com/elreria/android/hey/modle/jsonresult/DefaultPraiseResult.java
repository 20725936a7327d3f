/*
 * Holds a praise count, a status and a list of users in info; nothing here assigns them, so a new
 * instance reports zeros and null.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.HeyUserInfo;
import java.util.List;

public class DefaultPraiseResult {
    private int praise_count;
    private int status;
    private List<HeyUserInfo> info;

    public int getPraise_count() {
        return praise_count;
    }

    public int getStatus() {
        return status;
    }

    public List<HeyUserInfo> getInfo() {
        return info;
    }
}
