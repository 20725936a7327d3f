/*
 * Volley error listener for AuthCallback requests: passes the error message to onFailure, and
 * skips the call when the callback is null.
 */
package com.elreria.android.hey.logic.callback;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
	final AuthServiceImpl service;
	final AuthCallback callback;

	LoginErrorListener(AuthServiceImpl service, AuthCallback callback) {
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
