/*
 * Handles a JSON object reply for an ActionErrorCallback. HeyApiClient.getErrorMessage chooses the
 * result: a non-empty message goes to onError, and a null or empty one goes to onComplete.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class StatusResultListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final ActionErrorCallback callback;

	StatusResultListener(HeyApiClient client, ActionErrorCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	/**
	 * Only the error text is read from the reply; no other field reaches the callback.
	 */
	public void handleResponse(JSONObject response) {
		String error = client.getErrorMessage(response);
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
