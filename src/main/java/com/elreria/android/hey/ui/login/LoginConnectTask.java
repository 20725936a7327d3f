/*
 * Runnable that connects IM for the login activity, using the token from the user info cached by
 * the user-info service.
 */
package com.elreria.android.hey.ui.login;

import com.elreria.android.hey.logic.ServiceLocator;

class LoginConnectTask implements Runnable {

	final LoginActivity activity;

	LoginConnectTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.connectIm(ServiceLocator.getUserInfoService().getUserInfo().getIm_token());
	}

}
