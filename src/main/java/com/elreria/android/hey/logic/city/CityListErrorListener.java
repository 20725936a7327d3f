/*
 * Volley error listener for city list fetches: hands the error message to onFailure, and does
 * nothing if no callback was given.
 */
package com.elreria.android.hey.logic.city;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class CityListErrorListener implements Response.ErrorListener {
	final CityService service;
	final CityListCallback callback;

	CityListErrorListener(CityService service,
                          CityListCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onFailure(error.getMessage());
		}
	}
}
