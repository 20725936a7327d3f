/*
 * Gson type token for ArrayList<HeyGpsOpenIdInfo>, built by DiscoveryResponseListener to map the
 * "coords" field of a discovery response.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyGpsOpenIdInfo;

import java.util.ArrayList;

class GpsInfoListType extends TypeToken<ArrayList<HeyGpsOpenIdInfo>> {
	final DiscoveryResponseListener listener;

	GpsInfoListType(DiscoveryResponseListener listener) {
		this.listener = listener;
	}
}
