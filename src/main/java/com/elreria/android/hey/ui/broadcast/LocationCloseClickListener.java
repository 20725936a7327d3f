/*
 * Handles the close button on the location picker by finishing the activity.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class LocationCloseClickListener implements View.OnClickListener {
    final LocationChooseActivity activity;

    LocationCloseClickListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
