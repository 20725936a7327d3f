/*
 * Volley success listener for logins whose parameters arrive as a Map. An error message from the
 * service fails the callback; otherwise it stores the username and the login data and checks the
 * message table before reporting success.
 */
package com.elreria.android.hey.logic.callback;

import android.text.TextUtils;

import com.android.volley.Response;
import com.elreria.android.hey.util.DbManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginMapResponseListener implements Response.Listener {
	final AuthServiceImpl service;
	final AuthCallback callback;
	final Map params;

	LoginMapResponseListener(AuthServiceImpl service, AuthCallback callback,
                             Map map) {
		this.service = service;
		this.callback = callback;
		params = map;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		handleLoginResponse(result);
	}

	public void handleLoginResponse(JSONObject result) {
		try {
			String error;
			error = service.getErrorMessage(result);

			if (!TextUtils.isEmpty(error)) {
				if (callback != null) {
					callback.onFailure(error);
				}
			} else {
				// Persisting comes before onSuccess, so callers see saved data; a JSONException
				// thrown partway through reports its message to onFailure, and the steps already
				// done are not undone.
				service.insertOrUpdateUsername(params);
				service.saveLoginData(result);
				DbManager.checkMissingMessageTable();
				if (callback != null) {
					callback.onSuccess();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure(e.getMessage());
			}
		}
	}
}
