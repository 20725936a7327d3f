/*
 * Keeps BLE advertising in step with whether the app is in the foreground and a user is present.
 * The lifecycle hooks compare the foreground flag with its previous value and, only on a change,
 * call updateBroadcast and post an app-state flag event on the default event bus. When logged in,
 * starting first renames the adapter from the login token, then advertises the device name, the
 * transmit power and a fixed service UUID. Stopping reuses the callback saved by the last start,
 * which stopAdvertising needs to identify the session.
 */
package com.elreria.android.hey.logic.broadcast;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import com.elreria.android.hey.logic.HeaderProvider;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.event.FlagEvent;
import com.elreria.android.hey.util.CommonUtils;

import de.greenrobot.event.EventBus;

public class BleAdvertiser extends HeaderProvider implements AppStateListener {
	/**
	 * Set by each start; the same instance must be passed to stopAdvertising, so stopping before
	 * the first start does nothing.
	 */
	private AdvertiseCallback advertiseCallback;
	private boolean appInForeground = false;

	public void updateBroadcast(boolean appInForeground2) {
		// Both conditions are needed, so being in the foreground with no user info still stops
		// advertising.
		if (appInForeground2 && ServiceLocator.getUserService().getUserInfo() != null) {
			startBroadcast();
		} else {
			stopBroadcast();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void startBroadcast() {
		Log.i("-- startBroadCast ", "");
		if (isLeAdvertisingSupported()) {
			if (ServiceLocator.getLoginApi().isLoggedIn()) {
				String md5Prefix = CommonUtils.md5Prefix(ServiceLocator.getLoginApi()
						.getToken());
				// The name is set before the data is built because setIncludeDeviceName puts the
				// adapter's name into the advertisement.
				BluetoothAdapter.getDefaultAdapter().setName(md5Prefix);

				Log.i("-- name",
						md5Prefix.getBytes() + "byte," + md5Prefix + ",realname"
								+ "=" + BluetoothAdapter.getDefaultAdapter().getName());
			}

			BluetoothLeAdvertiser advertiser = BluetoothAdapter
					.getDefaultAdapter().getBluetoothLeAdvertiser();
			AdvertiseData data = new AdvertiseData.Builder()
					.setIncludeDeviceName(true).setIncludeTxPowerLevel(true)
					.addServiceUuid(ParcelUuid.fromString("E20A39F4-73F5-4BC4-A12F-17D1AD07A961"))
					.build();

			AdvertiseSettings settings = new AdvertiseSettings.Builder()
					.setConnectable(true).build();

			advertiseCallback = new BleAdvertiseCallback(this);

			advertiser.startAdvertising(settings, data, advertiseCallback);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void stopBroadcast() {
		Log.i("-- stopBroadCast ", "");
		if (isLeAdvertisingSupported()) {
			BluetoothLeAdvertiser advertiser = BluetoothAdapter
					.getDefaultAdapter().getBluetoothLeAdvertiser();
			if (advertiseCallback != null) {
				advertiser.stopAdvertising(advertiseCallback);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private boolean isLeAdvertisingSupported() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			BluetoothLeAdvertiser advertiser = adapter
					.getBluetoothLeAdvertiser();
			if (advertiser != null) {
				return true;
			}

		}

		return false;
	}

	@Override
	public void onAppStarted() {
		// Posts only on a change from false to true, so a second start while already in the
		// foreground does nothing.
		if (!appInForeground) {
			postAppState(true);
		}
		appInForeground = true;
	}

	@Override
	public void onAppResumed() {
		// Unlike onAppStarted, resume asks the system for the actual state, so this path can also
		// move the app to the background and stop advertising.
		boolean newState = AppForegroundChecker.isAppInForeground();
		if (appInForeground != newState) {
			postAppState(newState);
		}
		appInForeground = newState;
	}

	private void postAppState(boolean appInForeground) {
		updateBroadcast(appInForeground);
		EventBus.getDefault().post(
				new FlagEvent("OB_KEY_APP_STATE", appInForeground));
	}

}
