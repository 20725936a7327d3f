/*
 * Gson type token that captures ArrayList of HeyCityInfo through subclassing, so the generic
 * argument survives erasure.
 */
package com.elreria.android.hey.logic.city;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyCityInfo;

import java.util.ArrayList;

class CityListTypeToken extends TypeToken<ArrayList<HeyCityInfo>> {
	final CityListResponseListener parent;

	CityListTypeToken(CityListResponseListener parent) {
		this.parent = parent;
	}
}
