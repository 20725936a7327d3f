/*
 * Volley success listener for city updates; it decides the outcome from the service's error
 * message in the JSON reply.
 */
package com.elreria.android.hey.logic.city;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class CityUpdateResponseListener implements Response.Listener {
	final CityService service;
	final UpdateCallback callback;

	CityUpdateResponseListener(CityService service,
                               UpdateCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		handleUpdate(result);
	}

	public void handleUpdate(JSONObject result) {
		// A non-empty message means failure and is passed on; a null or empty one means success.
		String resultString = service.getErrorMessage(result);
		if (!TextUtils.isEmpty(resultString)) {
			if (callback != null) {
				callback.onFailure(resultString);
			}
		} else {
			if (callback != null) {
				callback.onSuccess();
			}
		}
	}

}
