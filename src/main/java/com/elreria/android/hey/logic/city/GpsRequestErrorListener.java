/*
 * Volley error listener for GPS reports: prints the error message to standard output, then passes
 * it to onFailure if a callback exists.
 */
package com.elreria.android.hey.logic.city;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class GpsRequestErrorListener implements Response.ErrorListener {
	final CityService service;
	final GpsCallback callback;

	GpsRequestErrorListener(CityService service, GpsCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("add GPS error=" + error.getMessage());
		if (callback != null) {
			callback.onFailure(error.getMessage());
		}
	}
}
