/*
 * Works like LoginErrorListener, but first prints the error message to standard output and the
 * stack trace to standard error, then passes the message to onFailure of a non-null callback.
 */
package com.elreria.android.hey.logic.callback;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class LoginErrorLogger implements Response.ErrorListener {
	final AuthServiceImpl service;
	final AuthCallback callback;

	LoginErrorLogger(AuthServiceImpl service, AuthCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("error =" + error.getMessage());
		error.printStackTrace();
		if (callback != null) {
			callback.onFailure(error.getMessage());
		}
	}
}
