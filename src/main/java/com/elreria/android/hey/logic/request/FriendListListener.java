/*
 * Handles a friend-list reply given as a JSON array. Gson parses it into HeyUserInfo objects, the
 * list is saved through the client's user cache, and then the list goes to
 * UserListCallback.onSuccess.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

import com.b.a.a.c.ApiException;

class FriendListListener implements Response.Listener<JSONArray> {

	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final UserListCallback callback;

	FriendListListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			UserListCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onResponse(JSONArray resp) {
		handleResponseArray(resp);
	}

	public void handleResponseArray(JSONArray resp) {

			Gson gson = new Gson();
			ArrayList<HeyUserInfo> users = new ArrayList<HeyUserInfo>();

			// The TypeToken subclass keeps the generic list type, so Gson builds HeyUserInfo
			// elements rather than untyped maps.
			Type type = new FriendListTypeToken(this).getType();

			// An empty array, [], parses to an empty list, and that empty list is still saved and
			// delivered.
			if (!TextUtils.isEmpty(resp.toString())) {
				ArrayList<HeyUserInfo> usersResp = gson.fromJson(
						resp.toString(), type);
				if (usersResp != null) {
					users.addAll(usersResp);
				}
			}

			// An ApiException from the cache is printed and does not stop the callback, so the
			// caller gets the users even when saving fails.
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
