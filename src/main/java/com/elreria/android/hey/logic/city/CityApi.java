/*
 * City operations: fetching the list from the server; reading cities from the local database by
 * ids, by a cached set or by name; reporting GPS positions; and updating the user's cities.
 */
package com.elreria.android.hey.logic.city;

import com.elreria.android.hey.modle.HeyCityInfo;

import java.util.List;

public interface CityApi {
	void fetchCities(CityListCallback callback);

	void loadCitiesByIds(int[] cids, CityListCallback callback);
	
	void loadCachedCities(CityListCallback callback);
	
	void findCity(String city, CityByIdCallback callback);

	void reportGpsCity(List<HeyCityInfo> cities, GpsCallback callback);

	void updateCities(List<HeyCityInfo> cityList, String flag, UpdateCallback callback);
}
