/*
 * Volley JSON listener for fetching comments, reporting through CommentResultCallback. An
 * "errcode" of 1 marks success, and only the nested "data" object is mapped with CommentResultType
 * into a DefaultCommentResult for onSuccess. Any other errcode sends "errmsg" to onCommentError.
 * Here 1 means success, whereas SimpleResponseListener treats 0 as success.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.jsonresult.DefaultCommentResult;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class CommentResultResponseListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final CommentResultCallback callback;

	CommentResultResponseListener(final HeyApiClient client,
			final CommentResultCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		Log.i("-getComments", response.toString());
		
		try {
			// A missing errcode, data or errmsg ends in onCommentError with the
			// JSONException message.
			if (response.getInt("errcode") == 1) {
				Gson gson = new Gson();
				Type listType = new CommentResultType(this).getType();
				// Only the "data" subobject is mapped here, whereas the reply listener maps the
				// whole response.
				DefaultCommentResult commentResult = gson.fromJson(response.getJSONObject("data").toString(),
						listType);
				if (callback != null) {
					callback.onSuccess(commentResult);
				}
			} else {
				if (callback != null) {
					callback.onCommentError(response.getString("errmsg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onCommentError(e.getMessage());
			}
		}
	}
}
