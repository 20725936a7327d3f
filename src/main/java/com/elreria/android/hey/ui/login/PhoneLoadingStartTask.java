/*
 * Runnable that calls startLoading on the phone loading activity when run.
 */
package com.elreria.android.hey.ui.login;

class PhoneLoadingStartTask implements Runnable {

	final PhoneLoadingActivity activity;

	PhoneLoadingStartTask(PhoneLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startLoading();
	}

}
