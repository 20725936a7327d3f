/*
 * Reports how a friend request sent from the profile popup menu ended: it shows either a fixed
 * success toast or the error text, then dismisses the progress dialog the menu opened before
 * sending.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.request.ActionCallback;
import com.elreria.android.hey.util.ToastUtil;

class FriendRequestCallback implements ActionCallback {
	final ProfileMenuListener menuListener;

	FriendRequestCallback(ProfileMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public void onComplete() {
		if (menuListener.profileFragment.isDetached())
			return;
		ToastUtil.showToast("您已向对方发出好友请求，请等待对方验证!");
		menuListener.profileFragment.dismissProgressDialog();
	}

	@Override
	public void onError(String error) {
		if (menuListener.profileFragment.isDetached())
			return;
		ToastUtil.showToast(error);
		menuListener.profileFragment.dismissProgressDialog();
	}
}
