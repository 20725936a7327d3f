/*
 * Volley JSON listener for requests that return no payload. It asks the MessageSender for an error
 * message and sends a non-empty one to RequestCallback.onError; otherwise it reports onComplete.
 * When a callback is set, exactly one of the two is called.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class GenericResponseListener implements Response.Listener<JSONObject> {

	final MessageSender sender;
	final RequestCallback callback;

	GenericResponseListener(final MessageSender sender,
			final RequestCallback callback) {
		this.sender = sender;
		this.callback = callback;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject object) {
		final String errorMessage = sender.getErrorMessage(object);
		if (!TextUtils.isEmpty(errorMessage)) {
			if (callback != null) {
				callback.onError(errorMessage);
			}
			return;
		}
		if (callback != null) {
			callback.onComplete();
		}
	}
}
