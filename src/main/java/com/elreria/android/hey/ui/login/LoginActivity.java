package com.elreria.android.hey.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elreria.android.hey.R;
import com.elreria.android.hey.RongImManager;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.broadcast.BleAdvertiser;
import com.elreria.android.hey.logic.callback.AuthCallback;
import com.elreria.android.hey.logic.callback.LoginCallback;
import com.elreria.android.hey.logic.callback.TokenCallback;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeActivity;

import java.io.Serializable;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Phone and password login, or WeChat sign-in. On success the user is loaded, the IM connected, and Home opens, or
 * the profile form when the profile is incomplete.
 */
public class LoginActivity extends BaseAppActivity implements View.OnClickListener, AuthCallback,
		UserInfoListener, TokenCallback {

	/**
	 * Set by a login tap; ClearLoginFlagTask clears it, so a second tap meanwhile is ignored.
	 */
	boolean loginFlag = false;

	private final Handler handler = new Handler();
	private EditText phoneInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		phoneInput = (EditText) findViewById(R.id.login_input_phone);
		passwordInput = (EditText) findViewById(R.id.login_input_password);
		findViewById(R.id.login_btn_login).setOnClickListener(this);
		findViewById(R.id.login_btn_register).setOnClickListener(this);
		findViewById(R.id.login_btn_forget).setOnClickListener(this);
		findViewById(R.id.login_btn_wechat).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_btn_login:
				if (loginFlag) {
					return;
				}
				String phone = phoneInput.getText().toString().trim();
				String password = passwordInput.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					showToast("请输入手机号");
					return;
				}
				if (TextUtils.isEmpty(password)) {
					showToast("请输入密码");
					return;
				}
				loginFlag = true;
				handler.postDelayed(new ClearLoginFlagTask(this), 2000L);
				showProgressDialog("正在登录…");
				ServiceLocator.getLoginApi().loginWithPassword(phone, password, this);
				break;
			case R.id.login_btn_register:
				openActivity(RegisterActivity.class);
				break;
			case R.id.login_btn_forget:
				startActivity(new Intent(this, RegisterActivity.class).putExtra(RegisterActivity.EXTRA_RESET, true));
				break;
			case R.id.login_btn_wechat:
				showProgressDialog("正在登录…");
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(wechatListener);
				wechat.authorize();
				break;
		}
	}

	/**
	 * WeChat signed the user in: the WeChat user id and icon log in here.
	 */
	private final PlatformActionListener wechatListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			PlatformDb db = platform.getDb();
			ServiceLocator.getLoginApi().loginWithDevice(db.getUserId(), false, db.getUserIcon(), deviceCallback);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			onFailure("微信登录失败");
		}

		@Override
		public void onCancel(Platform platform, int action) {
			onFailure("微信登录已取消");
		}
	};

	/**
	 * The WeChat login reply: once saved, the login goes on as a password login does.
	 */
	private final LoginCallback deviceCallback = new LoginCallback() {
		@Override
		public void onSuccess(String message) {
		}

		@Override
		public void onEmpty() {
		}

		@Override
		public void onComplete() {
			LoginActivity.this.onSuccess();
		}

		@Override
		public void onFailure(String errorString) {
			LoginActivity.this.onFailure(errorString);
		}
	};

	@Override
	public void onSuccess() {
		ServiceLocator.getUserInfoService().loadUserDetail(ServiceLocator.getAuthService().getUserId(), this);
	}

	@Override
	public void onFailure(String errorString) {
		dismissProgressDialog();
		showToast(TextUtils.isEmpty(errorString) ? "登录失败" : errorString);
	}

	@Override
	public void onSuccess(HeyUserInfo userInfo) {
		handler.post(new LoginConnectTask(this));
	}

	@Override
	public void onError(String error) {
		dismissProgressDialog();
		showToast(error);
	}

	public void connectIm(String token) {
		ServiceLocator.getAuthService().connect(token, this);
	}

	/**
	 * IM connected: Home for a complete profile, else the profile form filled with what is known.
	 */
	@Override
	public void onTokenAccepted() {
		dismissProgressDialog();
		HeyUserInfo info = ServiceLocator.getUserInfoService().getUserInfo();
		if (info.isValid()) {
			RongImManager.getInstance().registerListeners();
			((BleAdvertiser) ServiceLocator.getMessageService()).startBroadcast();
			openActivity(HomeActivity.class);
		} else {
			Intent intent = new Intent(this, UploadProfileActivity.class);
			intent.putExtra("EXTRA_DATA_OBJ", (Serializable) info);
			startActivity(intent);
		}
		finish();
	}
}
