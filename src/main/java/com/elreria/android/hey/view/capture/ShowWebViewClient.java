/*
 * For each link followed in ShowActivity's web view, decides whether to load it in place or hand
 * it to the system.
 */
package com.elreria.android.hey.view.capture;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShowWebViewClient extends WebViewClient {
	
	final ShowActivity activity;
	
	ShowWebViewClient(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("--- webview url", url);
		// URLs ending in .apk or starting with "hey" go out as ACTION_VIEW intents, and returning
		// true stops the web view from loading them. Every other URL returns false and loads in
		// place.
		if (url.endsWith(".apk") || url.startsWith("hey")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
			return true;
		}
		
		return false;
	}
}
