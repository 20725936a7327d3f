/*
 * Volley JSON listener for requests with no result payload. An "errcode" of 0 means success and
 * calls SimpleCallback.onSuccess. Any other value passes "errmsg" to onError, and a missing
 * errcode or errmsg sends the JSONException message to onError instead.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SimpleResponseListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final SimpleCallback callback;

	SimpleResponseListener(final HeyApiClient client,
			final SimpleCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleResponse(response);
	}	
	
	public void handleResponse(JSONObject response) {
		try {
			if (response == null || response.getInt("errcode") != 0) {
				if (callback != null) {
					callback.onError(response.getString("errmsg"));
				}
			} else {
				if (callback != null) {
					callback.onSuccess();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e.getMessage());
			}
		}
	}
}
