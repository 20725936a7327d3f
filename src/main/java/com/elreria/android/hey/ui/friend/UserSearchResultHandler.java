/*
 * Callback for searchFriends: it replaces searchResults with the server users, then either filters
 * contacts as well (menu mode) or shows the list and hides the loading indicator.
 */
package com.elreria.android.hey.ui.friend;

import com.elreria.android.hey.logic.request.SearchCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

/**
 * Handles the result of a user search.
 */
class UserSearchResultHandler implements SearchCallback {
	final AddFriendActivity activity;
	final String keyword;
	
	UserSearchResultHandler(AddFriendActivity instance, String keyword) {
		this.activity = instance;
		this.keyword = keyword;
	}

	@Override
	public void onSuccess(List<HeyUserInfo> result) {
		if (activity.isFinishing())
			return;
		// An empty search box keeps the old results, so a response that comes back after the text
		// was cleared does not fill the list.
		if (activity.searchLayout.editText.getText().length() > 0) {
			activity.searchResults.clear();
			if (result != null)
				activity.searchResults.addAll(result);
		}
		if (activity.menuMode)
			activity.filterContacts(keyword);
		else {
			activity.resultAdapter.notifyDataSetChanged();
			activity.searchLayout.hideLoading();
		}
	}

	@Override
	public void onError(String message) {
		if (activity.isFinishing())
			return;
		ToastUtil.showToast(message);
		activity.searchLayout.hideLoading();
	}
	
}
