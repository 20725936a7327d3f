/*
 * Sends a failed query's error to a CompletionCallback's onError. The text is the VolleyError's
 * message, or a fixed fallback when the error or message is null.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class QueryErrorListener implements Response.ErrorListener{

	final HeyApiClient client;
	final CompletionCallback callback;

	QueryErrorListener(HeyApiClient client, CompletionCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			if (error == null || error.getMessage() == null) {
				callback.onError("操作失败");
			} else {
				callback.onError(error.getMessage());
			}
		}
	}

}
