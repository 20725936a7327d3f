/*
 * Volley error listener for city updates: forwards the error message to onFailure of the update
 * callback when one was given.
 */
package com.elreria.android.hey.logic.city;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class CityUpdateErrorListener implements Response.ErrorListener {
	final CityService service;
	final UpdateCallback callback;

	CityUpdateErrorListener(CityService service,
                            UpdateCallback callback) {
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
