/*
 * Parses a JSON object reply into a HeyPhotoResult with Gson and hands it to
 * MessageCallback.onSuccess. The reply is logged first, and no error message is checked before
 * parsing.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.jsonresult.HeyPhotoResult;

import java.lang.reflect.Type;

import org.json.JSONObject;

class PhotoResultListener implements Response.Listener<JSONObject>{

	final HeyApiClient client;

	PhotoResultListener(HeyApiClient client, MessageCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	final MessageCallback callback;

	public void onResponse(JSONObject resp) {
		
		handleResponse(resp);
	}

	public void handleResponse(JSONObject resp) {
		Log.i("--get photo--",resp.toString());
		Gson gson = new Gson();

		// The type token supplies HeyPhotoResult as the target type for Gson.
		Type type = new PhotoResultTypeToken(this).getType();

		// When the reply's text is empty, neither parsing nor any callback happens, so the caller
		// hears nothing.
		if (!TextUtils.isEmpty(resp.toString())) {
			HeyPhotoResult photoResult = gson.fromJson(
					resp.toString(), type);

			if (callback != null) {
				callback.onSuccess(photoResult);
			}	
		}
		
	}

}
