/*
 * Posted task that focuses the send screen's text field and then shows the soft keyboard for it;
 * focus comes first so the keyboard has a target.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.util.SoftInputUtils;

/**
 * focus input text and show keyboard
 */
class FocusInputRunnable implements Runnable {
    final SendBroadcastActivity activity;

    FocusInputRunnable(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentEdit.requestFocus();
        SoftInputUtils.showSoftInput(activity.contentEdit, activity);
    }
}
