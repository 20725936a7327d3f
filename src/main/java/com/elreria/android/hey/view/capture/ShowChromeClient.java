/*
 * Updates ShowActivity's navigation bar title and progress bar from the web view's page events.
 */
package com.elreria.android.hey.view.capture;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShowChromeClient extends WebChromeClient {
	
	final ShowActivity activity;
	
	ShowChromeClient(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// A title longer than 11 characters becomes its first 8 plus "...", e.g. "Hello World
		// Page" shows as "Hello Wo...". Null and shorter titles pass through unchanged.
		if (title != null
				&& title.length() > 11) {
			title = title.substring(0, 8) + "...";
		}
		
		activity.navigateBar.setTitleText(title);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar hides. Any other value shows it again if it was hidden, so each new load
		// brings it back.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			if (activity.progressBar.getVisibility() == View.GONE)
				activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
		
		super.onProgressChanged(view, newProgress);
	}
}
