/*
 * Pairs an open_id with a float distance; both are read-only and are filled only by
 * reflection-based reading or deserialization.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyRecommendInfo implements Serializable {
    private static final long serialVersionUID = -3509444688188651590L;
    private String open_id;
    private float distance;

    public String getOpen_id() {
        return open_id;
    }

    public float getDistance() {
        return distance;
    }
}
