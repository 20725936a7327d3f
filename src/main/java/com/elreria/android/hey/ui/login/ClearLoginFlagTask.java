/*
 * Runnable that resets the login activity's loginFlag to false when run, so the reset can be
 * posted to a handler.
 */
package com.elreria.android.hey.ui.login;

class ClearLoginFlagTask implements Runnable {

	final LoginActivity activity;

	ClearLoginFlagTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loginFlag = false;
	}

}
