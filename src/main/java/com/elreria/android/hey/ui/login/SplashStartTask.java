/*
 * Delayed start step for the splash screen. Without a saved auth login or a network connection it
 * opens login. Otherwise it connects IM with the cached token if the user-info service already
 * holds a user, or else loads the user detail with the splash as listener.
 */
package com.elreria.android.hey.ui.login;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.util.CommonUtils;

class SplashStartTask implements Runnable {

	final SplashActivity activity;

	SplashStartTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (ServiceLocator.getAuthService().isLoggedIn() && CommonUtils.isNetworkConnected(activity)) {
			if (ServiceLocator.getUserInfoService().isLoggedIn()) {
				activity.connectIm(ServiceLocator.getUserInfoService().getUserInfo().getIm_token());
			} else {
				ServiceLocator.getUserInfoService().loadUserDetail(ServiceLocator.getAuthService().getUserId(), activity);
			}
		} else {
			activity.openLogin();
		}
	}

}
