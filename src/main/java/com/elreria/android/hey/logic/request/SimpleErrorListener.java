/*
 * Volley error listener for requests with no result payload. It passes the error message, or an
 * empty string when the error is null, to SimpleCallback.onError.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class SimpleErrorListener implements Response.ErrorListener {

	final HeyApiClient client;
	final SimpleCallback callback;

	SimpleErrorListener(final HeyApiClient client,
			final SimpleCallback callback) {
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
