/*
 * Pairs two HeyResouce groups, one under added and one under modified, with a String latest value;
 * the fields are package-private and reached through plain accessors.
 */
package com.elreria.android.hey.modle.jsonresult;

public class DefaultHeyResObj {

    HeyResouce added;

    HeyResouce modified;

    String latest;


    public HeyResouce getAdded() {
        return added;
    }

    public void setAdded(HeyResouce added) {
        this.added = added;
    }

    public HeyResouce getModified() {
        return modified;
    }

    public void setModified(HeyResouce modified) {
        this.modified = modified;
    }

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }
}
