/*
 * Drives one phone form through two server flows: it asks the server to text a code, then either
 * verifies that code and registers the account, or resets the password with it. onClick checks the
 * boxes and starts a request. The replies arrive in three callback objects and in the activity
 * itself, which is the AuthCallback given to register, so a sign-up runs verify, then register,
 * then the first-login screen. The reset flag is read once in onCreate and picks both the labels
 * and the request that submit sends.
 */
package com.elreria.android.hey.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dennis.view.CountDownTextView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.AuthCallback;
import com.elreria.android.hey.logic.callback.LoginCallback;
import com.elreria.android.hey.logic.callback.ResetCallback;
import com.elreria.android.hey.logic.callback.VerifyCallback;

/**
 * Sign-up: the server texts a code to the phone; the code is checked, the account registered with
 * the password, and the first-login screen opens. With EXTRA_RESET the same form resets a forgotten
 * password with the code, and goes back to login.
 */
public class RegisterActivity extends BaseAppActivity implements View.OnClickListener, AuthCallback {

	static final String EXTRA_RESET = "EXTRA_RESET";
	/**
	 * Passed as the country argument when sending the code and when verifying it, but not to
	 * register or resetPassword.
	 */
	private static final String COUNTRY = "86";

	CountDownTextView authCodeView;
	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;
	private boolean reset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		phoneInput = (EditText) findViewById(R.id.register_input_phone);
		codeInput = (EditText) findViewById(R.id.register_input_code);
		passwordInput = (EditText) findViewById(R.id.register_input_password);
		authCodeView = (CountDownTextView) findViewById(R.id.register_btn_code);
		authCodeView.setOnCountDownListener(new RegisterCountDownListener(this));
		authCodeView.setOnClickListener(this);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);
		reset = getIntent().getBooleanExtra(EXTRA_RESET, false);
		if (reset) {
			((TextView) findViewById(R.id.register_title)).setText(R.string.login_reset_title);
			passwordInput.setHint(R.string.login_hint_new_password);
			((TextView) findViewById(R.id.register_btn_submit)).setText(R.string.login_btn_submit_reset);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons need the phone number, so an empty box stops either one before the switch.
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号");
			return;
		}
		switch (v.getId()) {
			case R.id.register_btn_code:
				// The button starts counting down from 60 as soon as it is pressed, before the
				// server answers the send.
				authCodeView.startCountDown(60);
				ServiceLocator.getAuthService().sendSmsCode(phone, COUNTRY, smsCallback);
				break;
			case R.id.register_btn_submit:
				String code = codeInput.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					showToast("请输入验证码");
					return;
				}
				// The password is checked and sent untrimmed, unlike the phone number and the
				// code.
				if (TextUtils.isEmpty(passwordInput.getText().toString())) {
					showToast("请输入密码");
					return;
				}
				// Stays up until onFailure, onSuccess or the reset reply dismisses it.
				showProgressDialogById(R.string.string_common_loading);
				if (reset) {
					ServiceLocator.getLoginApi().resetPassword(phone, passwordInput.getText().toString(), code, resetCallback);
				} else {
					// Sign-up verifies the code first; the account is registered only in
					// verifyCallback once that succeeds.
					ServiceLocator.getLoginApi().loginWithCode(phone, COUNTRY, code, verifyCallback);
				}
				break;
		}
	}

	/**
	 * The send reply: the server's message when it refuses to text a code.
	 */
	private final LoginCallback smsCallback = new LoginCallback() {
		@Override
		public void onSuccess(String message) {
			showToast(message);
		}

		@Override
		public void onEmpty() {
			showToast("验证码已发送");
		}

		@Override
		public void onComplete() {
		}

		@Override
		public void onFailure(String errorString) {
			RegisterActivity.this.onFailure(errorString);
		}
	};

	/**
	 * The code check: once verified the account is registered with the password.
	 */
	private final VerifyCallback verifyCallback = new VerifyCallback() {
		@Override
		public void onSuccess(String status) {
			// The status is not read. The phone and password are read from the boxes again here,
			// and the activity itself receives the register result.
			ServiceLocator.getLoginApi().register(phoneInput.getText().toString().trim(),
					passwordInput.getText().toString(), RegisterActivity.this);
		}

		@Override
		public void onEmpty() {
			// An empty verify reply counts as a wrong code and ends the flow with a fixed message
			// through onFailure.
			onFailure("验证码错误");
		}
	};

	/**
	 * The reset reply: the new password is set, so back to login.
	 */
	private final ResetCallback resetCallback = new ResetCallback() {
		@Override
		public void onSuccess() {
			dismissProgressDialog();
			showToast("密码已重置，请登录");
			finish();
		}

		@Override
		public void onFailure(String errorString) {
			RegisterActivity.this.onFailure(errorString);
		}
	};

	@Override
	public void onFailure(String errorString) {
		dismissProgressDialog();
		// A null or empty error text is replaced by a fixed message.
		showToast(TextUtils.isEmpty(errorString) ? "网络错误" : errorString);
	}

	@Override
	public void onSuccess() {
		dismissProgressDialog();
		// Registering succeeded, so the first-login screen opens and this form is closed, and Back
		// does not return to it.
		openActivity(PhoneLoadingActivity.class);
		finish();
	}
}
