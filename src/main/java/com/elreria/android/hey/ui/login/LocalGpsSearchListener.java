/*
 * Marks the loading activity's GPS search as done on both success and failure, and calls goNext
 * only while loadingState is 0. Failures are also logged with their message.
 */
package com.elreria.android.hey.ui.login;

import android.util.Log;

import com.elreria.android.hey.logic.city.GpsCallback;

class LocalGpsSearchListener implements GpsCallback {

	final PhoneLoadingActivity activity;

	LocalGpsSearchListener(PhoneLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.gpsFinished = true;
		if (activity.loadingState == 0) {
			activity.goNext();
		}
	}

	@Override
	public void onFailure(String errMsg) {
		activity.gpsFinished = true;
		if (activity.loadingState == 0) {
			activity.goNext();
		}
		Log.i("gps error", "--- 搜索本地gps = > errMsg:" + errMsg);
	}

}
