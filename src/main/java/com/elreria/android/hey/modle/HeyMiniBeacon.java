/*
 * Holds a uuid, url and location with a subdivision list of HeyMajor, each of which holds HeyMinor
 * entries, so a reader goes from the uuid to a major and then to a minor to reach a name.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;
import java.util.List;

public class HeyMiniBeacon implements Serializable {
    private static final long serialVersionUID = -2130954811123835122L;
    private String uuid;
    private String url;
    private String location;
    private List<HeyMajor> subdivision;

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public String getLocation() {
        return location;
    }

    public List<HeyMajor> getSubdivision() {
        return subdivision;
    }
}
