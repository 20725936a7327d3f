/*
 * Receives the profile loaded for a scanned "Hey:" code and shows it as a UserCardFragment inside
 * userInfoLayout. On error it toasts the message and dismisses the progress dialog.
 */
package com.elreria.android.hey.view.capture;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.discovery.UserCardFragment;
import com.elreria.android.hey.util.ToastUtil;

class UserInfoLoadCallback implements UserInfoListener {

	final ShowActivity activity;
	
	UserInfoLoadCallback(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HeyUserInfo userInfo) {
		// The fragment is added only while the activity is not finishing. commitAllowingStateLoss
		// lets the replace go through even after the activity's state has been saved.
		if (!activity.isFinishing()) {
			UserCardFragment fragment = UserCardFragment.newInstance(userInfo, true);
			activity.getSupportFragmentManager().beginTransaction().replace(R.id.userInfoLayout, fragment).commitAllowingStateLoss();
			activity.dismissProgressDialog();
		}
	}

	@Override
	public void onError(String msg) {
		ToastUtil.showToast(msg);
		activity.dismissProgressDialog();
	}
}
