/*
 * Receives Bluetooth LE scan results for RandomFragment and records each newly seen device name,
 * with its signal strength, in the fragment's bltOpenIds list. It then posts a ScanLogRunnable to
 * the fragment's handler, which asks for users once firstLoad is false. Once the fragment is
 * detached, the next result stops the scan.
 */
package com.elreria.android.hey.ui.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elreria.android.hey.modle.HeyBltOpenIdInfo;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final RandomFragment outer;

    BleScanCallback(RandomFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onLeScan(BluetoothDevice device, final int rssi, byte[] scanRecord) {
        // A detached fragment cannot use results, so the scan registered under the fragment's
        // callback is stopped and this result is dropped.
        if (outer.isDetached()) {
            BluetoothScanHelper.stopScan(outer.scanCallback);
            return;
        }
        if (device == null || device.getName() == null) {
            return;
        }
        boolean exist = false;

        // A linear search by name keeps each device name in the list once; a repeat sighting keeps
        // the rssi of the first one.
        for (HeyBltOpenIdInfo info : outer.bltOpenIds) {
            if (device == null || device.getName() == null) continue;
            if (device.getName().equals(info.getAround_open_id())) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            final HeyBltOpenIdInfo info = new HeyBltOpenIdInfo();
            info.setAround_open_id(device.getName());
            info.setDb(rssi);
            outer.bltOpenIds.add(info);
            outer.handler.postDelayed(new ScanLogRunnable(this), 0);
        }

    }
}
