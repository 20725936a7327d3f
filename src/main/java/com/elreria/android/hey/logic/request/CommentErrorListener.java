/*
 * Volley error listener for a comment request. It forwards the error message, or an empty string
 * for a null error, to CommentCallback.onError.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class CommentErrorListener implements Response.ErrorListener {

	final HeyApiClient client;
	final CommentCallback callback;

	CommentErrorListener(final HeyApiClient client,
			final CommentCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onError(error != null ? error.getMessage() : "");
		}
	}

}
