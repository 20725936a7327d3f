/*
 * Empties the search box, hides the clear button and gives the box focus again, so new input can
 * be typed at once.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class LocationSearchClearClickListener implements View.OnClickListener {
    final LocationChooseActivity activity;

    LocationSearchClearClickListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
        activity.deleteView.setVisibility(View.GONE);
        activity.searchEdit.requestFocus();
    }
}
