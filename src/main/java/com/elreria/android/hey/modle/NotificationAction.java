/*
 * Holds a notification action's type, location and title as strings; nothing in the class assigns
 * them, so a new instance returns null from every getter.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class NotificationAction implements Serializable {
    private static final long serialVersionUID = -3790993268421986213L;
    private String type;
    private String location;
    private String title;

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }
}
