package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.AdapterView;

/**
 * The first tap installs LocationHistoryUserClickListener on the list and hands it that tap; it
 * handles the taps that follow.
 */
class LocationHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final LocationHistoryActivity activity;

    LocationHistoryItemClickListener(LocationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        LocationHistoryUserClickListener listener = new LocationHistoryUserClickListener(this);
        activity.listView.setOnItemClickListener(listener);
        listener.onItemClick(adapterView, view, i, l);
    }
}
