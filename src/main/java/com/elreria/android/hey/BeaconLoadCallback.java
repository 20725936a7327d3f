/*
 * Receives the server's beacon list for GuardService, copies each beacon's url and location into
 * the service's per-uuid maps, and rebinds the service's beacon manager so monitoring starts over
 * for the new list.
 */
package com.elreria.android.hey;

import android.util.Log;

import com.elreria.android.hey.logic.request.BeaconListCallback;
import com.elreria.android.hey.modle.HeyMiniBeacon;

import java.util.List;

import org.altbeacon.beacon.BeaconConsumer;

class BeaconLoadCallback implements BeaconListCallback {

    final GuardService service;

    BeaconLoadCallback(GuardService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(List<HeyMiniBeacon> beacons) {
        // A null or empty list leaves the previous beacons and maps untouched, and the manager is
        // not rebound.
        if (beacons != null && beacons.size() > 0) {
            service.miniBeacons = beacons;
            for (HeyMiniBeacon b : beacons) {
                service.uuidUrls.put(b.getUuid(), b.getUrl());
                service.uuidLocations.put(b.getUuid(), b.getLocation());
            }

            // Unbinding first forces a fresh connection, so onBeaconServiceConnect runs again and
            // registers regions for the newly stored miniBeacons.
            service.beaconManager.unbind((BeaconConsumer) service);
            service.beaconManager.bind((BeaconConsumer) service);
        }
    }

    @Override
    public void onError(String errorMessage) {
        Log.i("-- ibeacon --", errorMessage == null ? "从服务器获取ibeacon设备信息失败"
                : errorMessage);
    }
}
