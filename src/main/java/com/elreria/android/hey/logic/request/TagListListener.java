/*
 * Handles a tag list reply given as a JSON array. Gson parses it into HeyTagInfo objects, which go
 * to TagCallback.onSuccess. Nothing is cached here, unlike the user-list listeners.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyTagInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

class TagListListener implements Response.Listener<JSONArray> {

	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final TagCallback callback;

	TagListListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			TagCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onResponse(JSONArray resp) {
		
		handleResponseArray(resp);
	}

	public void handleResponseArray(JSONArray resp) {
			Gson gson = new Gson();
			ArrayList<HeyTagInfo> tags = new ArrayList<HeyTagInfo>();

			// The type token tells Gson to build a list of HeyTagInfo rather than untyped maps.
			Type type = new TagListTypeToken(this).getType();

			// An empty array, [], parses to an empty list, so onSuccess still runs with zero tags.
			if (!TextUtils.isEmpty(resp.toString())) {
				ArrayList<HeyTagInfo> tagsResp = gson.fromJson(
						resp.toString(), type);
				// The parsed elements are copied into a fresh list, so the callback receives a
				// non-null list even if Gson returns null.
				if (tagsResp != null) {
					tags.addAll(tagsResp);
				}
			}
			
			if (callback != null) {
				callback.onSuccess(tags);
			}
	}
}
