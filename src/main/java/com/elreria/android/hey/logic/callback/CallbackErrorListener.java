/*
 * Volley error listener for LoginCallback requests: forwards the error's message to onFailure, and
 * does nothing when no callback was given.
 */
package com.elreria.android.hey.logic.callback;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class CallbackErrorListener implements Response.ErrorListener {
	final AuthServiceImpl service;
	final LoginCallback callback;

	CallbackErrorListener(AuthServiceImpl service,
                          LoginCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onFailure(error.getMessage());
		}
	}
}
