/*
 * Volley JSON listener that turns a comment request's response into a HeyComment. A "success"
 * value of 1 maps the whole object with CommentType. Any other value passes "errmsg" to onError,
 * and a missing field ends in onError with the JSONException message.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyComment;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class CommentResponseListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final CommentCallback callback;

	CommentResponseListener(final HeyApiClient client,
			final CommentCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		Log.i("--requestComment--", response.toString());
		try {
			if (response != null && response.getInt("success") == 1) {
				if (callback != null) {
					final Gson gson = new Gson();
					final Type listType = new CommentType(this).getType();
					final HeyComment comment = gson.fromJson(
							response.toString(), listType);
					// comment_count is read from the top level after mapping. If that field is
					// missing, the JSONException skips onSuccess and goes to onError.
					comment.setParentCommentCount(response
							.getInt("comment_count"));
					callback.onSuccess(comment);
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
