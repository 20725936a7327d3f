/*
 * Delivers the cities matched by a name search, or a failure message.
 */
package com.elreria.android.hey.logic.city;

import com.elreria.android.hey.modle.HeyCityInfo;

import java.util.List;

public interface CityByIdCallback {
	void onCityLoaded(List<HeyCityInfo> city);
	void onFailure(String errorString);
}
