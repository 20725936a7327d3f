/*
 * Holds around_open_id with lat, lng and an int type, and HeyBltOpenIdInfo extends it with its own
 * fields. Only around_open_id and type can be set in code, so lat and lng are filled only by
 * reflection-based reading or deserialization.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyBaseOpenIdInfo implements Serializable {
    private static final long serialVersionUID = -2370545933879681959L;
    private String around_open_id;
    private double lat;
    private double lng;
    private int type;

    public String getAround_open_id() {
        return around_open_id;
    }

    public void setAround_open_id(String around_open_id) {
        this.around_open_id = around_open_id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
