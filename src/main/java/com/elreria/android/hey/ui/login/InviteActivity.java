package com.elreria.android.hey.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.util.CommonUtils;

import java.util.HashMap;

/**
 * Last step of sign-up: the invitation code goes to the server with the profile that
 * UploadProfileActivity gathered; then the user is loaded and the IM connected.
 */
public class InviteActivity extends BaseAppActivity implements View.OnClickListener, ProfileCallback {

	private EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		codeInput = (EditText) findViewById(R.id.invite_input_code);
		findViewById(R.id.invite_btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			showToast("请输入邀请码");
			return;
		}
		Bundle profile = getIntent().getExtras();
		showLoading(getString(R.string.string_common_loading));
		ServiceLocator.getUserInfoService().updateProfile(profile.getString("headPath"),
				profile.getString("coverPath"), profile.getString("nickname"), profile.getString("sex"),
				profile.getString("birthday"), code, CommonUtils.getDeviceUuid(this), this);
	}

	@Override
	public void onProfileLoaded(HashMap<String, String> profileMap) {
		ServiceLocator.getUserInfoService().loadUserDetail(ServiceLocator.getAuthService().getUserId(),
				new InviteLoginCallback(this));
	}

	@Override
	public void onFailure(String errorString) {
		dismissLoading();
		showToast(errorString);
	}

	public void connectIm(String token) {
		ServiceLocator.getAuthService().connect(token, new InviteConnectListener(this));
	}
}
