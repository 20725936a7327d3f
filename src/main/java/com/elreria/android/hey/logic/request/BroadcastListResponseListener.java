/*
 * Volley string listener for the broadcast list request that tells the outcome apart by the first
 * character of the body. A body that is a JSON object counts as an error, and its "errmsg" is
 * passed to onError. A body that is an array is mapped with BroadcastListType into a list for
 * onSuccess.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class BroadcastListResponseListener implements Response.Listener<String> {

	final HeyApiClient client;
	final BroadcastListCallback callback;

	BroadcastListResponseListener(final HeyApiClient client,
			final BroadcastListCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(final String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		JSONObject jsonObject = null;
		Log.i("-- getBrodcastList -", response);
		// A body that starts with neither '{' nor '[', such as an empty string, reaches no
		// callback at all.
		if (response.startsWith("{")) {
			if (callback != null) {
				try {
					jsonObject = new JSONObject(response);
					callback.onError(jsonObject.getString("errmsg"));
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onError(e.getMessage());
				}
			}
		} else if (response.startsWith("[")) {
			Gson gson = new Gson();
			Type listType = new BroadcastListType(this).getType();
			ArrayList<HeyBroadcastInfo> list = gson.fromJson(response, listType);
			callback.onSuccess(list);
		}
	}
}
