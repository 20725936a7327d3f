/*
 * Countdown listener for the register screen's auth-code view. Ticks are ignored, and when the
 * count ends the view's text becomes the resend-code string.
 */
package com.elreria.android.hey.ui.login;

import com.android.dennis.view.CountDownTextView;
import com.elreria.android.hey.R;

class RegisterCountDownListener implements CountDownTextView.OnCountDownListener {

	final RegisterActivity activity;

	RegisterCountDownListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountDownTick(int millisUntilFinished) {
	}

	@Override
	public void onCountDownFinished() {
		activity.authCodeView.setText(activity.getString(R.string.login_resend_auth_code));
	}

}
