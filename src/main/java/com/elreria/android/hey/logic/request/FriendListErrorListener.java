/*
 * Reports a failed friend-list request to a UserListCallback's onError. The text is the
 * VolleyError's message, or a fixed fallback when the message is null.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class FriendListErrorListener implements Response.ErrorListener {
	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final UserListCallback callback;

	FriendListErrorListener(
			com.elreria.android.hey.logic.request.HeyApiClient client,
			UserListCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {
		// The stack trace is printed before the callback check, so it is logged even when no
		// callback is set.
		error.printStackTrace();
		if (callback != null) {
			if (error == null || error.getMessage() == null) {
				callback.onError("获取好友列表失败");
			} else {
				callback.onError(error.getMessage());
			}
		}
	}
}
