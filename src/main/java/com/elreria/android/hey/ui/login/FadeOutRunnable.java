/*
 * Fades the loading activity's fadeView from full to 0.1 opacity over 800 ms, with the activity as
 * animation listener so it learns when the fade ends.
 */
package com.elreria.android.hey.ui.login;

import android.view.animation.AlphaAnimation;

class FadeOutRunnable implements Runnable {

	final PhoneLoadingTimerTask timerTask;

	FadeOutRunnable(PhoneLoadingTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		AlphaAnimation alphaAnimation =
				new AlphaAnimation(1.0f, 0.1f);
		alphaAnimation.setDuration(800);
		alphaAnimation.setAnimationListener(timerTask.activity);
		timerTask.activity.fadeView.startAnimation(alphaAnimation);
	}

}
