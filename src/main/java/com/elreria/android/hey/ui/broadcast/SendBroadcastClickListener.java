/*
 * Holds only the activity reference and no state of its own, so each tap makes one sendBroadcast
 * call.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

/**
 * Delegates the send button to the activity's sendBroadcast.
 */
class SendBroadcastClickListener implements View.OnClickListener {
    final SendBroadcastActivity activity;

    SendBroadcastClickListener(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendBroadcast();
    }
}
