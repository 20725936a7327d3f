/*
 * Volley success listener for GPS reports: prints the reply, then treats a non-empty error message
 * from the service as failure and anything else as success.
 */
package com.elreria.android.hey.logic.city;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class GpsResponseListener implements Response.Listener {
	final CityService service;
	final GpsCallback callback;

	GpsResponseListener(CityService service, GpsCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		handleGpsResponse(result);
	}

	public void handleGpsResponse(JSONObject result) {
		System.out.println("add GPS response=" + result);
		String resultString = service.getErrorMessage(result);
		// TextUtils.isEmpty treats null as empty, so a missing message also counts as success.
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
