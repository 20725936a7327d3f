/*
 * Volley JSON listener that turns a praise request's response into a DefaultPraiseResult. Success
 * is judged by the presence of a "status" key, whatever its value, and the whole object is then
 * mapped with PraiseResultType. Without "status", the "errmsg" text goes to
 * PraiseCallback.onError, and a missing "errmsg" sends the JSONException message instead.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResponseListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final PraiseCallback callback;

	PraiseResponseListener(final HeyApiClient client,
			final PraiseCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		Log.i("--requestPraise", response.toString());
		try {
			if (response != null && response.has("status")) {
				// With no callback set, a successful response is not mapped at all.
				if (callback != null) {
					final Gson gson = new Gson();
					final Type listType = new PraiseResultType(this).getType();
					final DefaultPraiseResult result = gson.fromJson(
							response.toString(), listType);
					callback.onSuccess(result);
				}
			} else {
				if (callback != null) {
					callback.onError(response.getString("errmsg"));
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
