/*
 * Gson type token describing ArrayList<HeyBltOpenIdInfo>, built by DiscoveryResponseListener to
 * map the "ble" field of a discovery response.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyBltOpenIdInfo;

import java.util.ArrayList;

class BltInfoListType extends TypeToken<ArrayList<HeyBltOpenIdInfo>> {
	final DiscoveryResponseListener listener;

	BltInfoListType(DiscoveryResponseListener listener) {
		this.listener = listener;
	}
}
