/*
 * Token-connection callback for HomeActivity that only logs acceptance or failure; the failure
 * message itself is not logged.
 */
package com.elreria.android.hey.ui.home;

import android.util.Log;

import com.elreria.android.hey.logic.callback.TokenCallback;

class TokenConnectCallback implements TokenCallback {
	final HomeActivity activity;

	TokenConnectCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTokenAccepted() {
		Log.i("--------D", "onConnectSuccess");
	}

	@Override
	public void onFailure(String errorMessage) {
		Log.i("--------D", "onConnectFailed");
	}

}
