/*
 * Timer task that posts a FadeOutRunnable to the activity's handler, so the fade animation starts
 * on the handler's thread rather than the timer thread.
 */
package com.elreria.android.hey.ui.login;

import java.util.TimerTask;

class PhoneLoadingTimerTask extends TimerTask {
	final PhoneLoadingActivity activity;

	PhoneLoadingTimerTask(PhoneLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(new FadeOutRunnable(this));
	}
}
