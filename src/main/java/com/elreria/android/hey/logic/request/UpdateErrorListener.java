/*
 * Reports a failed update request to a TagCallback's onError. The text is the VolleyError's
 * message, or a fixed fallback when the error or its message is null.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class UpdateErrorListener implements Response.ErrorListener{
	
	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final TagCallback callback;

	UpdateErrorListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			TagCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			if (error == null || error.getMessage() == null) {
				callback.onError("更新失败");
			} else {
				callback.onError(error.getMessage());
			}
		}
		
	}

}
