package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class CommentResultErrorListener implements Response.ErrorListener {

	final HeyApiClient client;
	final CommentResultCallback callback;

	CommentResultErrorListener(final HeyApiClient client,
			final CommentResultCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A null error becomes an empty string and goes to onCommentError, the same path as
		// server failures.
		String err = (error != null) ? error.getMessage() : "";
		if (callback != null) {
			callback.onCommentError(err);
		}
	}

}
