/*
 * Forwards any click on its view to the send screen's onBackPressed, so a back button behaves like
 * the system back key.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SendBroadcastActivity activity;

    BackClickListener(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
