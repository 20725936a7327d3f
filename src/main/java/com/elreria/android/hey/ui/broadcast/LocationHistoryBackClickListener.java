/*
 * Handles the back button on the location history screen by passing the tap to the activity's
 * onBackPressed.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class LocationHistoryBackClickListener implements View.OnClickListener {
    final LocationHistoryActivity activity;

    LocationHistoryBackClickListener(LocationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
