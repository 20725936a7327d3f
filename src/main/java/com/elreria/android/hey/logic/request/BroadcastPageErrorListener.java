/*
 * Volley error listener for the paged broadcast request. It turns a null error into an empty
 * message and passes the message to BroadcastListCallback.onError.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class BroadcastPageErrorListener implements Response.ErrorListener {

	final HeyApiClient client;
	final BroadcastListCallback callback;

	BroadcastPageErrorListener(final HeyApiClient client,
			final BroadcastListCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String err = (error != null) ? error.getMessage() : "";
		
		callback.onError(err);
	}

}
