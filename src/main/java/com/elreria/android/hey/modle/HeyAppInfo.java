/*
 * Holds app update details: a download url, an int version_code, the verison string and desc. With
 * no setters or constructor, its fields are filled only by reflection-based reading or
 * deserialization.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyAppInfo implements Serializable {
    private static final long serialVersionUID = -3613410739632266330L;
    private String url;
    private int version_code;
    private String verison;
    private String desc;

    public String getUrl() {
        return url;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVerison() {
        return verison;
    }

    public String getDesc() {
        return desc;
    }
}
