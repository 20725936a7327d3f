/*
 * Handles a user-info reply given as a JSON array. The raw text is logged, then Gson parses it
 * into HeyUserInfo objects, which are saved through the client's user cache. The same list is then
 * given to UserListCallback.onSuccess, with no filtering.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

import com.b.a.a.c.ApiException;

class UserInfoListListener implements Response.Listener<JSONArray> {

	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final UserListCallback callback;

	UserInfoListListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			UserListCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onResponse(JSONArray resp) {
		
		handleResponseArray(resp);
	}

	public void handleResponseArray(JSONArray resp) {
			Log.i("--info--",resp.toString());
			Gson gson = new Gson();
			ArrayList<HeyUserInfo> users = new ArrayList<HeyUserInfo>();

			// The type token carries ArrayList<HeyUserInfo> so Gson builds typed user objects.
			Type type = new UserInfoListTypeToken(this).getType();

			// An empty array, [], parses to an empty list, which is still cached and delivered.
			if (!TextUtils.isEmpty(resp.toString())) {
				ArrayList<HeyUserInfo> usersResp = gson.fromJson(
						resp.toString(), type);
				if (usersResp != null) {
					users.addAll(usersResp);
				}
			}
			
			// Saving comes before the callback, so the cache already holds these users when
			// onSuccess runs. An ApiException is printed and the callback still fires.
			try {
				client.getUserCache().saveUsers(users);
			} catch (ApiException e) {
				e.printStackTrace();
			}

			if (callback != null) {
				callback.onSuccess(users);
			}
	}
}
