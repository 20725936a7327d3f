/*
 * Routes the navigation bar's back icon to ShowActivity.onBackPressed, so web history is stepped
 * back before the screen closes.
 */
package com.elreria.android.hey.view.capture;

import android.view.View;

class ShowBackListener implements View.OnClickListener {
	
	final ShowActivity activity;
	
	ShowBackListener(ShowActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
