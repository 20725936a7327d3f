/*
 * Bundles an ArrayList of NotificationItem pages with one NotificationAction. The pages list has
 * the type NoticeDialog.setItems accepts, and there each item becomes one swipeable page.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.NotificationAction;
import com.elreria.android.hey.modle.NotificationItem;

import java.util.ArrayList;

public class DefaultNotificationResult {
    private ArrayList<NotificationItem> pages;

    private NotificationAction action;

    public ArrayList<NotificationItem> getPages() {
        return pages;
    }

    public void setPages(ArrayList<NotificationItem> pages) {
        this.pages = pages;
    }

    public NotificationAction getAction() {
        return action;
    }

    public void setAction(NotificationAction action) {
        this.action = action;
    }
}
