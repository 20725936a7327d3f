/*
 * Handles the locate button. Its only effect is calling the activity's hideSearch.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class LocationLocateClickListener implements View.OnClickListener {

    final LocationChooseActivity activity;

    LocationLocateClickListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSearch();

    }
}
