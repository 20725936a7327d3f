/*
 * Reports a failed batch user query to a UserListCallback's onError. It prints the stack trace and
 * logs a fixed line, then passes the VolleyError's message, or a fallback when there is none.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class UserListErrorListener implements Response.ErrorListener{
	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final UserListCallback callback;

	UserListErrorListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			UserListCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {

				// The trace and log lines run before the callback check, so they appear even when
				// no callback is set.
				error.printStackTrace();
				Log.e("-- requestUserList", "批量查询用户失败");
				if (callback != null) {
					if (error == null || error.getMessage() == null) {
						callback.onError("获取用户列表失败");
					} else {
						callback.onError(error.getMessage());
					}
				}
	}
}
