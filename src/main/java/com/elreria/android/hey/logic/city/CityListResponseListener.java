/*
 * Turns a JSON array of cities from the server into HeyCityInfo objects with Gson, and hands the
 * resulting list, which may be empty, to a non-null callback.
 */
package com.elreria.android.hey.logic.city;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyCityInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class CityListResponseListener implements Response.Listener {
	final CityService service;
	final CityListCallback callback;

	CityListResponseListener(CityService service, CityListCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		JSONArray result = (JSONArray) response;
		handleCities(result);
	}

	public void handleCities(JSONArray result) {
		Gson gson = new Gson();
		List<HeyCityInfo> cities = new ArrayList<HeyCityInfo>();
		ArrayList<HeyCityInfo> locations;
		// The element type comes from a TypeToken subclass because a plain class literal would
		// lose the generic HeyCityInfo argument.
		Type listType = new CityListTypeToken(this).getType();
		if (!TextUtils.isEmpty(result.toString())) {
			locations = gson.fromJson(result.toString(), listType);
			// A null parse result leaves the list empty rather than null.
			if (locations != null) {
				cities.addAll(locations);
			}
		}

		if (callback != null) {
			callback.onCitiesLoaded(cities);
		}
	}
}
