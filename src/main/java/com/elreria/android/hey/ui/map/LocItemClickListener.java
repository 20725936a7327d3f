/*
 * Turns a tap on a row of the location picker's list into a sent location by looking the row up in
 * the activity's poiList by position.
 */
package com.elreria.android.hey.ui.map;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class LocItemClickListener implements AdapterView.OnItemClickListener {
    final LocSelectActivity activity;

    LocItemClickListener(LocSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of poiList are ignored, and so are rows without coordinates,
        // which leaves the picker open.
        if (position < activity.poiList.size()) {
            if (activity.poiList.get(position).location != null) {
                // Prefer the POI name; fall back to its address when the name is empty
                if (TextUtils.isEmpty(activity.poiList.get(position).name)) {
                    activity.sendLocation(activity.poiList.get(position).location, activity.poiList.get(position).address);
                } else {
                    activity.sendLocation(activity.poiList.get(position).location, activity.poiList.get(position).name);
                }
            }
        }
    }
}
