/*
 * Handles a batch user query reply given as a JSON array. Gson parses it, and the users are
 * matched against the ids that were asked for. The matched users are saved through the owner's
 * user cache, then given to UserListCallback.onSuccess.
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
import org.json.JSONException;

import com.b.a.a.c.ApiException;

class UserListListener implements Response.Listener<JSONArray>{

	final com.elreria.android.hey.logic.request.HeyApiClient owner;
	final UserListCallback callback;
	/**
	 * Ids asked for in the query. A null array leaves the result empty, because no parsed user is
	 * kept without a matching id.
	 */
	final JSONArray ids;

	UserListListener(com.elreria.android.hey.logic.request.HeyApiClient owner,
			JSONArray ids, UserListCallback callback) {
		super();
		this.owner = owner;
		this.ids = ids;
		this.callback = callback;
	}

	public void onResponse(JSONArray response) {

		loadUsers(response);
		
	}

	public void loadUsers(JSONArray usersResult) {
		// A null reply skips everything, including the callback, so the caller gets no answer in
		// that case.
		if (usersResult != null) {
			Gson gson = new Gson();
			ArrayList<HeyUserInfo> verified = new ArrayList<HeyUserInfo>();
			// An ApiException from the cache or a JSONException from ids.get is printed. The
			// callback still fires with the users matched before the failure.
			try {

				Type type = new UserListTypeToken(this).getType();

				// The text is trimmed before the empty check, so a whitespace-only reply leaves
				// the result list empty, and it is still saved and delivered.
				if (!TextUtils.isEmpty(usersResult.toString().trim())) {
					String users = usersResult.toString().trim();
					Log.i("-- users",users);
					// a boolean "friends" value is mapped to null so Gson can parse it
					ArrayList<HeyUserInfo> usersJson = gson
							.fromJson(users.replaceAll(
									"\"friends\":false", "\"friends\":null"), type);
					// keep only the requested users, in the order of the requested ids
					if (ids != null) {
						for (int i = 0; i < ids.length(); i++) {
							String userId = ids.get(i).toString();
							if (userId != null) {
								// HeyUserInfo.index gives the position of this id in the parsed
								// list, or -1 when it is absent. Removing the match adds each
								// parsed user at most once. For example, ids [a, b, a] with one a
								// in the reply gives [a, b].
								int index = HeyUserInfo.index(
										usersJson, userId);
								if (index != -1) {
									verified.add(usersJson
											.remove(index));
								}
							}
						}
					}
				}

				// Saving the result even when it is empty means the cache is updated with exactly
				// what the callback will receive.
				owner.getUserCache().saveUsers(verified);

			} catch (ApiException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (callback != null) {
				callback.onSuccess(verified);
			}
		}
	}
}
