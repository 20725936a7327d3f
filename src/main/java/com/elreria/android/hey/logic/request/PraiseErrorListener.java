/*
 * Volley error listener for a praise request. It forwards the VolleyError's message to
 * PraiseCallback.onError when a callback is set.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class PraiseErrorListener implements Response.ErrorListener {

	final HeyApiClient client;
	final PraiseCallback callback;

	PraiseErrorListener(final HeyApiClient client,
			final PraiseCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onError(error.getMessage());
		}
	}

}
