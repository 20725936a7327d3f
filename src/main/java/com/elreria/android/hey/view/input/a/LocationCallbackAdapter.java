/*
 * Passes a successful location pick from the location provider to the LocationPlugin's listener,
 * if one is set; failures are dropped without any report.
 */
package com.elreria.android.hey.view.input.a;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

class LocationCallbackAdapter implements RongIM.LocationProvider.LocationCallback {

    final LocationPlugin plugin;

    LocationCallbackAdapter(LocationPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onSuccess(LocationMessage msg) {
        if (plugin.listener != null) {
            plugin.listener.onLocationSelected(msg);
        }
    }

    @Override
    public void onFailure(String msg) {
    }
}
