/*
 * Volley error listener for the discovery request. It converts the error to text with
 * ErrorMessages.getErrorMessage and passes it, possibly null, to
 * RadarResultCallback.onRequestError, the same method used for server-side failures.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.elreria.android.hey.logic.error.ErrorMessages;

class DiscoveryErrorListener implements Response.ErrorListener {

	final HeyApiClient client;
	final RadarResultCallback callback;

	DiscoveryErrorListener(final HeyApiClient client,
			final RadarResultCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String err = ErrorMessages.getErrorMessage(error);
		if (err == null) {
			err = null;
		}
		if (callback != null) {
			callback.onRequestError(err);
		}
	}

}
