/*
 * Static helpers for the default Bluetooth adapter; a null adapter counts as unsupported, so
 * isEnabled and setDeviceName check isSupported first and then return false or do nothing.
 */
package com.elreria.android.hey.logic.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

public class BluetoothHelper {
	
	
	public static boolean isSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isEnabled() {
        return isSupported() ? BluetoothAdapter.getDefaultAdapter().isEnabled() : false;
    }
    
    
    /**
     * Checks only the API level, not the adapter or the hardware.
     */
    public static boolean isBleSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }
    
    
    public static void setDeviceName(String reverseMD5) {
        if (isSupported()) {
        	BluetoothAdapter.getDefaultAdapter().setName(reverseMD5);
        }
    }
}
