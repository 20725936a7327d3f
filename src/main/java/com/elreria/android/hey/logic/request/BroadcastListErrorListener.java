/*
 * Volley error listener for the broadcast list request. It forwards the error's message to
 * BroadcastListCallback.onError, and uses an empty string when Volley passes a null error.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class BroadcastListErrorListener implements Response.ErrorListener {

	final HeyApiClient client;
	final BroadcastListCallback callback;

	BroadcastListErrorListener(final HeyApiClient client,
			final BroadcastListCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String err = (error != null) ? error.getMessage() : "";
		if (callback != null) {
			callback.onError(err);
		}
	}

}
