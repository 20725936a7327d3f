/*
 * Same flow as LoginMapResponseListener, but it takes a HashMap and logs the raw response first. A
 * server error message fails the callback; otherwise the username and login data are saved and the
 * message table is checked, then onSuccess runs.
 */
package com.elreria.android.hey.logic.callback;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.elreria.android.hey.util.DbManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener {
	final AuthServiceImpl service;
	final AuthCallback callback;
	final HashMap params;

	LoginResponseListener(AuthServiceImpl service, AuthCallback callback,
						  HashMap hashMap) {
		this.service = service;
		this.callback = callback;
		params = hashMap;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		handleLoginResponse(result);
	}

	public void handleLoginResponse(JSONObject result) {
		try {
			String error;
			Log.i("login", result.toString());
			error = service.getErrorMessage(result);

			if (!TextUtils.isEmpty(error)) {
				if (callback != null) {
					callback.onFailure(error);
				}
			} else {
				// Data is persisted before onSuccess; a JSONException stops the sequence and
				// reports its message to onFailure without reverting earlier steps.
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
