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
	 * The fallback text goes to onError but a real error message goes to onTagsError, so callers
	 * must handle both.
	 */
	public void onErrorResponse(VolleyError error) {

		if (callback != null) {
			if (error == null || error.getMessage() == null) {
				callback.onError("更新失败");
			} else {
				callback.onTagsError(error.getMessage());
			}
		}
		
	}
}
