/*
 * Volley success listener for LoginCallback requests; it casts the response to a JSON object and
 * routes it by the service's error message.
 */
package com.elreria.android.hey.logic.callback;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class CallbackResponseListener implements Response.Listener {
	final AuthServiceImpl service;
	final LoginCallback callback;

	CallbackResponseListener(AuthServiceImpl service,
                             LoginCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		handleResponse(result);
	}

	public void handleResponse(JSONObject result) {
		// A non-empty message is passed to onSuccess as its argument; a null or empty one, since
		// TextUtils.isEmpty covers both, triggers onEmpty.
		String error = service.getErrorMessage(result);
		if (!TextUtils.isEmpty(error)) {
			if (callback != null) {
				callback.onSuccess(error);
			}
		} else {
			if (callback != null) {
				callback.onEmpty();
			}
		}
	}
}
