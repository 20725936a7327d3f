/*
 * Volley JSON listener for the paged broadcast request, reporting through BroadcastListCallback. A
 * response that has both "data" and "count" is a page, and its "data" array is mapped with
 * BroadcastDataType into a list of HeyBroadcastInfo. Any other response is an error whose "errmsg"
 * goes to onError.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class BroadcastPageResponseListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final BroadcastListCallback callback;

	BroadcastPageResponseListener(final HeyApiClient client,
			final BroadcastListCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		if (response.has("data") && response.has("count")) {

			final Gson gson = new Gson();
			final Type listType = new BroadcastDataType(this).getType();
			ArrayList<HeyBroadcastInfo> info = null;
			// A "data" value that is not an array, or a Gson mapping failure, ends in onError and
			// returns before onSuccess is called.
			try {
				info = gson.fromJson(response.getJSONArray("data").toString(),
						listType);
			} catch (Exception e) {
				callback.onError(e.getMessage());
				return;
			}
			callback.onSuccess(info);
		} else {
			try {
				if (callback != null) {
					callback.onError(response.getString("errmsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onError(e.getMessage());
			}
		}
	}

}
