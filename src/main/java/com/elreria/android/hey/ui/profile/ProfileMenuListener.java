/*
 * Handles choices from the slide-out menu on another user's profile. Each choice first restores
 * the floating window and header avatar, then opens a card conversation, starts a private chat,
 * opens the finder screen with the user's info, or sends a friend request. Cancelling only
 * restores the floating window.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.ui.discovery.FinderActivity;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.SlideMenuView;

import io.rong.imkit.RongIM;

class ProfileMenuListener implements SlideMenuView.SlideMenuListener {
	final ProfileFragment profileFragment;

	ProfileMenuListener(ProfileFragment profileFragment) {
		this.profileFragment = profileFragment;
	}

	@Override
	public void onItemSelected(View v) {
		profileFragment.hideFloatWindow();
		switch (v.getId()) {
		case R.id.heycardMenu:
			ServiceLocator.getCardManager().openConversation(profileFragment.getActivity(), profileFragment.userId);
			break;
		case R.id.chatMenu:
			RongIM.getInstance().startPrivateChat(profileFragment.getActivity(), profileFragment.userId,
					profileFragment.userInfo.getNickname());
			break;
		case R.id.findMenu:
			Intent findIntent = new Intent(profileFragment.getActivity(), FinderActivity.class);
			// The user info travels as a Parcelable extra under EXTRA_DATA_OBJ.
			findIntent.putExtra("EXTRA_DATA_OBJ", (Parcelable) profileFragment.userInfo);
			profileFragment.startActivity(findIntent);
			break;
		case R.id.addMenu:
			// Offline, no request is sent and no dialog is shown.
			if (!CommonUtils.isNetworkConnected(profileFragment.getActivity())) {
				ToastUtil.showToast("您的网络未连接，请先打开网络");
			} else {
				// FriendRequestCallback dismisses this dialog on either outcome, unless the
				// fragment has been detached by then.
				profileFragment.showProgressDialog("正在发送好友请求...");
				ServiceLocator.getRequestManager().addFriend(profileFragment.userId, new FriendRequestCallback(this));
			}
			break;
		}
	}

	@Override
	public void onCancel() {
		profileFragment.hideFloatWindow();
	}
}
