/*
 * Handles a JSON object reply for a ProfileCallback. HeyApiClient.getErrorMessage decides the
 * outcome: a non-empty message goes to onFailure, and otherwise onProfileLoaded is called with no
 * data.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

import com.elreria.android.hey.logic.callback.ProfileCallback;

class NullableResultListener implements Response.Listener<JSONObject> {

	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final ProfileCallback callback;

	NullableResultListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			ProfileCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onResponse(JSONObject resp) {
		
		handleResponse(resp);
	}

	public void handleResponse(JSONObject response) {
		String error = client.getErrorMessage(response);
		if (!TextUtils.isEmpty(error)) {
			if (callback != null) {
				callback.onFailure(error);
			}
		} else {
			if (callback != null) {
				// Success passes null rather than an empty map, so any ProfileCallback used here
				// must accept a null argument.
				callback.onProfileLoaded(null);
			}
		}
	}
}
