/*
 * A major number with a name and its HeyMinor entries; HeyMiniBeacon lists these under
 * subdivision, giving a two-level tree of major and minor.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;
import java.util.List;

public class HeyMajor implements Serializable {
    private static final long serialVersionUID = 2807527556694557995L;
    private int major;
    private String name;
    private List<HeyMinor> minor;

    public int getMajor() {
        return major;
    }

    public String getName() {
        return name;
    }

    public List<HeyMinor> getMinor() {
        return minor;
    }
}
