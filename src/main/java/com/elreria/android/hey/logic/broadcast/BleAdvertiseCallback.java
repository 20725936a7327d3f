/*
 * Receives the result of a BLE advertising start request made by BleAdvertiser and only logs it:
 * success under a fixed tag, and failure with its integer error code as the message.
 */
package com.elreria.android.hey.logic.broadcast;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.util.Log;

class BleAdvertiseCallback extends AdvertiseCallback {
	final BleAdvertiser advertiser;

	BleAdvertiseCallback(BleAdvertiser advertiser) {
		this.advertiser = advertiser;
	}

	@Override
	public void onStartSuccess(AdvertiseSettings settingsInEffect) {
		super.onStartSuccess(settingsInEffect);
		Log.i("-- start sucess", "");

	}

	@Override
	public void onStartFailure(int errorCode) {
		super.onStartFailure(errorCode);
		Log.i("-- start failure", errorCode + "");
	}

}
