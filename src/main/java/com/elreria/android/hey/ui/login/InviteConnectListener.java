/*
 * Handles the result of the IM token connection started from the invite screen. On acceptance it
 * registers the IM listeners, starts the BLE broadcast through the message service and opens home.
 * On failure it shows a connection error toast and returns to login. Both paths hide the loading
 * indicator first and finish the invite screen.
 */
package com.elreria.android.hey.ui.login;

import com.elreria.android.hey.RongImManager;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.broadcast.BleAdvertiser;
import com.elreria.android.hey.logic.callback.TokenCallback;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.ToastUtil;

class InviteConnectListener implements TokenCallback {

	final InviteActivity activity;

	InviteConnectListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTokenAccepted() {
		activity.dismissLoading();
		RongImManager.getInstance().registerListeners();
		((BleAdvertiser) ServiceLocator.getMessageService()).startBroadcast();
		activity.openActivity(HomeActivity.class);
		activity.finish();
	}

	@Override
	public void onFailure(String errMsg) {
		activity.dismissLoading();
		ToastUtil.showToast("连接服务器失败，请重新登录!");
		activity.openActivity(LoginActivity.class);
		activity.finish();
	}

}
