/*
 * Passes a failed update request to a TagCallback's onError with a fallback text. It behaves the
 * same as UpdateErrorListener, so either can serve a TagCallback.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class UpdateFailureListener implements Response.ErrorListener{
	
	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final TagCallback callback;

	UpdateFailureListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			TagCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	/**
	 * A real error message goes to onError, else the fallback text.
	 */
	public void onErrorResponse(VolleyError error) {

		// The null check on the error comes before getMessage, so a null VolleyError takes the
		// fallback path instead of throwing.
		if (callback != null) {
			if (error == null || error.getMessage() == null) {
				callback.onError("更新失败");
			} else {
				callback.onError(error.getMessage());
			}
		}
		
	}
}
