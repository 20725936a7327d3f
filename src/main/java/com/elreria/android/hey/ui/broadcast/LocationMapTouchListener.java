/*
 * Watches touches on the location picker's map and looks up the address under the map centre after
 * the finger moves. On touch down it stores the pointer position. On release it measures the
 * straight-line distance from there and reverse-geocodes the current map centre if that distance
 * is above zero.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class LocationMapTouchListener implements BaiduMap.OnMapTouchListener {

    final LocationChooseActivity activity;

    LocationMapTouchListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On touch down, zoom and lastZoom hold the pointer X and Y for the distance check
                // on release.
                activity.zoom = motionEvent.getX();
                activity.lastZoom = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at (100, 200) and up at (103, 204) gives d = 5, so a lookup runs.
                // Releasing at the exact press point gives 0 and no lookup. Other actions, such as
                // moves, fall through the switch.
                double d = Math.sqrt(Math.pow(
                        motionEvent.getX() - activity.zoom, 2)
                        + Math.pow(motionEvent.getY() - activity.lastZoom, 2));
                if (d > 0) {
                    activity.reverseGeocodeAt(activity.getMapCenter(activity.mapView));
                }
                break;
        }
    }
}
