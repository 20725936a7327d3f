/*
 * IM connect callback for the splash screen. A received token registers the IM listeners, opens
 * home and finishes the splash, while an incorrect token or any connect error goes to login
 * through openLogin.
 */
package com.elreria.android.hey.ui.login;

import com.elreria.android.hey.RongImManager;
import com.elreria.android.hey.ui.home.HomeActivity;

import io.rong.imlib.RongIMClient;

class SplashConnectCallback extends SplashActivity.ConnectCallbackAdapter {

	final SplashActivity activity;

	SplashConnectCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String s) {
		onTokenReceived(s);
	}

	@Override
	public void onTokenIncorrect() {
		activity.openLogin();
	}

	@Override
	public void onTokenReceived(String s) {
		RongImManager.getInstance().registerListeners();
		activity.openActivity(HomeActivity.class);
		activity.finish();
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		activity.openLogin();
	}

}
