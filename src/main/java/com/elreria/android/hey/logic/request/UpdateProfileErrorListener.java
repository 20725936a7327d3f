/*
 * Reports a failed profile update to a ProfileCallback through onFailure. The text is the
 * VolleyError's message, or a fixed fallback when the error or message is null.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import com.elreria.android.hey.logic.callback.ProfileCallback;

class UpdateProfileErrorListener implements Response.ErrorListener{

	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final ProfileCallback callback;

	UpdateProfileErrorListener(HeyApiClient client, ProfileCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {

		// Unlike the listeners for other callbacks, this one reports through onFailure, because
		// ProfileCallback has no onError here.
		if (callback != null) {
			if (error == null || error.getMessage() == null) {
				callback.onFailure("更新用户资料失败");
			} else {
				callback.onFailure(error.getMessage());
			}
		}
	
	}

}
