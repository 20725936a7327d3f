/*
 * Delivers a list of cities from the server or the local database, or a failure message.
 */
package com.elreria.android.hey.logic.city;

import com.elreria.android.hey.modle.HeyCityInfo;

import java.util.List;

public interface CityListCallback {
	void onCitiesLoaded(List<HeyCityInfo> cities);

	void onFailure(String errorString);
}
