/*
 * Takes the first location fix that carries an address string, shows its district and street on
 * the send screen, stores it, and then stops location updates.
 */
package com.elreria.android.hey.ui.broadcast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class SendLocationListener implements BDLocationListener {
    final SendBroadcastActivity activity;

    SendLocationListener(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getAddrStr() != null) {
            activity.setAddressText(location.getAddress().district, location.getAddress().street);
            activity.location = location;
            // Unregistering and stopping after one usable fix keeps later fixes from overwriting
            // it; fixes without an address are skipped and updates continue.
            activity.locationClient.unRegisterLocationListener(activity.locationListener);
            activity.locationClient.stop();
        }
    }
}
