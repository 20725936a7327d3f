/*
 * Opens the location history screen for the header's address and coordinates; the double latitude
 * and longitude are narrowed to float. authorResult and its LatLng must be non-null when the
 * header is tapped.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class LocationClickListener implements View.OnClickListener {

    final BroadcastLocationAdapter adapter;

    LocationClickListener(BroadcastLocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LocationHistoryActivity.start(adapter.context,
                adapter.authorResult.getAddress(),
                (float) adapter.authorResult.getLatLng().latitude,
                (float) adapter.authorResult.getLatLng().longitude);
    }
}
