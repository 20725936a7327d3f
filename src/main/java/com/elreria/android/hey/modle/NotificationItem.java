/*
 * Holds a notification's image and content strings; no code here assigns them, so each getter
 * returns null on a new instance.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class NotificationItem implements Serializable {
    private static final long serialVersionUID = 3337530275838641520L;
    private String image;
    private String content;

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
