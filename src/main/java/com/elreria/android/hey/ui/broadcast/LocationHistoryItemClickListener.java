package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap here installs LocationHistoryUserClickListener on the list, which handles the taps that
 * follow.
 */
class LocationHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final LocationHistoryActivity activity;

    LocationHistoryItemClickListener(LocationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.listView.setOnItemClickListener(new LocationHistoryUserClickListener(this));
    }
}
