/*
 * Volley error listener for a replies request. It forwards the error message, or an empty string
 * for a null error, to ReplyCallback.onReplyError.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class ReplyErrorListener implements Response.ErrorListener {

	final HeyApiClient client;
	final ReplyCallback callback;

	ReplyErrorListener(final HeyApiClient client, final ReplyCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onReplyError(error != null ? error.getMessage() : "");
		}
	}

}
