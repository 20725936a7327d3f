/*
 * Handles a JSON object reply for a TagCallback whose body is not read.
 * HeyApiClient.getErrorMessage alone picks onError, for a non-empty message, or onComplete.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class EmptyResultListener implements Response.Listener<JSONObject> {

	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final TagCallback callback;

	EmptyResultListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			TagCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onResponse(JSONObject resp) {
		
		handleResponse(resp);
	}

	/**
	 * Nothing from the reply besides the error text reaches the callback, so success carries no
	 * data.
	 */
	public void handleResponse(JSONObject resp) {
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
