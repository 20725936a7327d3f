/*
 * Forwards a failed request's message to a ResultCallback's onError, after printing the stack
 * trace. There is no fallback text, so the message is passed as is and may be null.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class ResultErrorListener implements Response.ErrorListener {
	final MessageSender checker;
	final ResultCallback callback;

	ResultErrorListener(MessageSender checker, ResultCallback callback) {
		super();
		this.checker = checker;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		if (callback != null) {
			callback.onError(error.getMessage());
		}
	}

}
