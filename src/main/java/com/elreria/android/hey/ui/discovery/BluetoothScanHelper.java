/*
 * Static helpers for Bluetooth LE scanning through the platform's default adapter, plus checks of
 * the API level and the adapter state. startScan and stopScan assume a default adapter exists, so
 * callers check isBleSupported and isBluetoothEnabled first.
 */
package com.elreria.android.hey.ui.discovery;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import java.util.UUID;

public class BluetoothScanHelper {

    public static boolean isBleSupported() {
        // The LE scan API used here needs API level 18 (JELLY_BEAN_MR2) or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
    
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null) return false;
        return btAdapter.isEnabled();
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void startScan(UUID[] uuids, BluetoothAdapter.LeScanCallback callback) {
        BluetoothAdapter.getDefaultAdapter().startLeScan(uuids, callback);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void stopScan(BluetoothAdapter.LeScanCallback callback) {
        // A null callback means no scan was registered with it, so there is nothing to stop.
        if (callback == null) return;
        BluetoothAdapter.getDefaultAdapter().stopLeScan(callback);
    }
}
