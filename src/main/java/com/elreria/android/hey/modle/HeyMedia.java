/*
 * Holds one media item: media, path and type strings plus an int width and height. It is the
 * element type of the media lists in HeyBroadcastInfo and HeyComment, and it has no setters.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyMedia implements Serializable {
    private static final long serialVersionUID = -1988162427763601527L;
    private String media;
    private String path;
    private String type;
    private int width;
    private int height;

    public String getMedia() {
        return media;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
