/*
 * Opens the profile of the tapped user in the location history list. The user is looked up by row
 * index in the activity's adapter, and its open_id is passed on. The activity is reached through
 * the item listener that installed this one.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.logic.ActivityLauncher;
import com.elreria.android.hey.modle.HeyUserInfo;

class LocationHistoryUserClickListener implements AdapterView.OnItemClickListener {
    final LocationHistoryItemClickListener outer;

    LocationHistoryUserClickListener(LocationHistoryItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Row index i is used directly as the adapter index.
        HeyUserInfo user = outer.activity.adapter.getUser(i);
        ActivityLauncher.openUserProfile(outer.activity, user.getOpen_id());
    }
}
