/*
 * Opens ShowActivity's share popup when the navigation bar's right icon, which loadWebUrl sets, is
 * tapped.
 */
package com.elreria.android.hey.view.capture;

import android.view.View;

class MoreMenuListener implements View.OnClickListener {
	
	final ShowActivity activity;
	
	MoreMenuListener(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSharePopup();
	}
}
