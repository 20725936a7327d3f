/*
 * Volley JSON listener for fetching replies, reporting through ReplyCallback. An "errcode" of 1
 * marks success, and the whole response object is then mapped with ReplyResultType into a
 * DefaultReplyResult. Any other errcode sends "errmsg" to onReplyError, and a missing errcode or
 * errmsg ends in onReplyError with the JSONException message.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.jsonresult.DefaultReplyResult;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyResponseListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final ReplyCallback callback;

	ReplyResponseListener(final HeyApiClient client,
			final ReplyCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		Log.i("--getReplies--", response.toString());
		try {
			if (response != null && response.getInt("errcode") == 1) {
				if (callback != null) {
					final Gson gson = new Gson();
					final Type listType = new ReplyResultType(this).getType();
					// The whole object is mapped, not a "data" subobject, so DefaultReplyResult is
					// matched against the top-level fields.
					final DefaultReplyResult result = gson.fromJson(
							response.toString(), listType);
					callback.onSuccess(result);
				}
			} else {
				if (callback != null) {
					callback.onReplyError(response.getString("errmsg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onReplyError(e.getMessage());
			}
		}
	}
}
