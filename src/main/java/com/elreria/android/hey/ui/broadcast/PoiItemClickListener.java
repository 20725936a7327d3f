/*
 * When a search result row is tapped, closes search, moves the map to that place's location and
 * shows the place's name as the address.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class PoiItemClickListener implements AdapterView.OnItemClickListener {

    final LocationChooseActivity owner;

    PoiItemClickListener(LocationChooseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiInfo poiInfo = owner.adapter.getPoi(position);
        owner.hideSearch();
        owner.moveTo(owner.mapView.getMap(), poiInfo.location);
        owner.addressText.setText(poiInfo.name);
    }
}
