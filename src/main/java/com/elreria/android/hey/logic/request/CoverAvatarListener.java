/*
 * Handles a JSON object reply that may carry cover and avatar strings.
 * HeyApiClient.getErrorMessage is checked first: an error goes to ProfileCallback.onFailure.
 * Otherwise the fields present are copied into a map that is given to onProfileLoaded.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.elreria.android.hey.logic.callback.ProfileCallback;

class CoverAvatarListener implements Response.Listener<JSONObject>{
	
	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final ProfileCallback callback;

	CoverAvatarListener(HeyApiClient client, ProfileCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onResponse(JSONObject resp) {
		
		handleResponse(resp);
	}

	public void handleResponse(JSONObject resp) {
		String error = client.getErrorMessage(resp);
		if (!TextUtils.isEmpty(error)) {
			if (callback != null) {
				callback.onFailure(error);
			}
		} else {
			// Only keys present in the reply are copied, so the map holds cover, avatar, both or
			// neither. For example, a reply with just avatar gives a one-entry map.
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				if (resp.has("cover")) {
					params.put(
							"cover",
							resp.getString("cover"));

				}
				if (resp.has("avatar")) {
					params.put(
							"avatar",
							resp.getString("avatar"));

				}
				Log.i("-- response",resp.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (callback != null) {
				callback.onProfileLoaded(params);
			}
		}
	}
}
