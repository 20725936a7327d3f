/*
 * Feeds the result of a user's broadcast list request into ProfileFragment.initPages and then
 * dismisses its progress dialog; errors, null and empty results all build the pages without a
 * broadcast tab.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.util.List;

class BroadcastListCallback implements
		com.elreria.android.hey.logic.request.BroadcastListCallback {
	final ProfileFragment fragment;

	BroadcastListCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<HeyBroadcastInfo> results) {
		// Skips all UI work once the fragment has left its activity.
		if (fragment.isDetached() || !fragment.isAdded())
			return;

		if (results != null && results.size() > 0)
			fragment.initPages(results);
		else
			fragment.initPages(null);

		fragment.dismissProgressDialog();
	}

	@Override
	public void onError(String error) {
		if (fragment.isDetached() || !fragment.isAdded())
			return;

		fragment.initPages(null);
		fragment.dismissProgressDialog();
	}
}
