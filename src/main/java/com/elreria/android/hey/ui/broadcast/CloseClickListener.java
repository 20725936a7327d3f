/*
 * Ends the send screen by calling finish directly instead of going through back-press handling.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SendBroadcastActivity activity;

    CloseClickListener(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
