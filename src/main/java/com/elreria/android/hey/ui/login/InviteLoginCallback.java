/*
 * Handles the user-info load for the invite screen: success passes the info's IM token to
 * connectIm, and an error shows the message and closes the screen.
 */
package com.elreria.android.hey.ui.login;

import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

class InviteLoginCallback implements UserInfoListener {

	final InviteActivity activity;

	InviteLoginCallback(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HeyUserInfo info) {
		// Does nothing if the screen is already finishing, so a late reply cannot act on a closing
		// activity.
		if (!activity.isFinishing()) {
			activity.connectIm(info.getIm_token());
		}
	}

	@Override
	public void onError(String errMsg) {
		if (!activity.isFinishing()) {
			ToastUtil.showToast(errMsg);
			activity.finish();
		}
	}

}
