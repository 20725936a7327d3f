/*
 * Handles a JSON object reply for an ActionCallback. HeyApiClient.getErrorMessage reads the reply:
 * a non-empty message goes to onError, and a null or empty one means onComplete.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class ActionResultListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final ActionCallback callback;

	ActionResultListener(HeyApiClient client, ActionCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject resp) {
		handleResponse(resp);
	}

	/**
	 * When the callback is non-null, each reply fires exactly one of the two methods. A null
	 * callback gets nothing.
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
