/*
 * Reports a failed request to a ProfileCallback through onFailure. The text is the VolleyError's
 * message, or a fixed fallback text when the message is absent.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import com.elreria.android.hey.logic.callback.ProfileCallback;

class RequestErrorListener implements Response.ErrorListener{
	
	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final ProfileCallback callback;

	RequestErrorListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			ProfileCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {

		// The stack trace is printed before the callback check, so it is logged even when no
		// callback is registered.
		error.printStackTrace();
		if (callback != null) {
			if (error == null || error.getMessage() == null) {
				callback.onFailure("请求失败");
			} else {
				callback.onFailure(error.getMessage());
			}
		}
		
	}
}
