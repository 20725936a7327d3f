/*
 * Handles a JSON object reply for a CompletionCallback. The raw reply is logged first, then
 * HeyApiClient.getErrorMessage decides whether onError or onComplete fires.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class BlacklistListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final CompletionCallback callback;

	BlacklistListener(HeyApiClient client, CompletionCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onResponse(JSONObject resp) {
		
		handleResponse(resp);
	}

	/**
	 * The error text comes from the client, so this listener needs no knowledge of the reply's
	 * shape; an empty string counts as success, the same as null.
	 */
	public void handleResponse(JSONObject resp) {
		Log.i("--requestLaHeiFriend", resp.toString());
		String error = client.getErrorMessage(resp);
		if (!TextUtils.isEmpty(error)) {
			if (callback != null) {
				callback.onError(error);
			}
		} else {
			if (callback != null) {
				callback.onComplete();
			}
		}
	}
}
