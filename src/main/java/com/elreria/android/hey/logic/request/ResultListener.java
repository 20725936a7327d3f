/*
 * Handles a JSON object reply for a ResultCallback. A MessageSender extracts the error text
 * instead of HeyApiClient: non-empty text goes to onError, and anything else goes to onComplete.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class ResultListener implements Response.Listener<JSONObject> {

	final MessageSender checker;
	final ResultCallback callback;

	ResultListener(MessageSender checker, ResultCallback callback) {
		super();
		this.checker = checker;
		this.callback = callback;
	}

	public void onResponse(JSONObject resp) {
		handleResponse(resp);
	}

	/**
	 * Like the client-based listeners, an empty error string counts as success, the same as null.
	 */
	public void handleResponse(JSONObject resp) {
		String error = checker.getErrorMessage(resp);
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
