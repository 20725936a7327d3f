/*
 * A minor number and its name, the leaf level under a HeyMajor in a HeyMiniBeacon subdivision.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyMinor implements Serializable {
    private static final long serialVersionUID = -4397018579745386295L;
    private int minor;
    private String name;

    public int getMinor() {
        return minor;
    }

    public String getName() {
        return name;
    }
}
