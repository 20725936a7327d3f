/*
 * Click handler for a popup entry. It closes the popup first, then starts an ACTION_VIEW intent
 * for the URL currently loaded in the activity's webView, leaving the choice of app to the system.
 */
package com.elreria.android.hey.view.capture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Opens the page being shown in the phone's browser.
 */
class OpenBrowserListener implements View.OnClickListener {

	final ShowActivity activity;
	final PopupWindow popupWindow;

	OpenBrowserListener(ShowActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View v) {
		popupWindow.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.webView.getUrl()));
		activity.startActivity(intent);
	}
}
