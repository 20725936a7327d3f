/*
 * On a long press in ShowActivity's web view, stores the URL of a hit image in hitTestUrl and
 * opens the image action sheet.
 */
package com.elreria.android.hey.view.capture;

import android.view.View;
import android.webkit.WebView;

class ImageLongClickListener implements View.OnLongClickListener {

	final ShowActivity activity;
	
	ImageLongClickListener(ShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		WebView.HitTestResult result = activity.webView.getHitTestResult();
		if ((result.getType() == WebView.HitTestResult.IMAGE_TYPE
				|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
			activity.hitTestUrl = result.getExtra();
			activity.showImageActionDialog();
		}
		// Returning false leaves the press unconsumed, so the web view's own handling still runs.
		return false;
	}
}
