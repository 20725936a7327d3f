/*
 * Gson type token for ArrayList<HeyRecommendInfo>, built by DiscoveryResponseListener to map the
 * "latest" field of a discovery response.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyRecommendInfo;

import java.util.ArrayList;

class RecommendListType extends TypeToken<ArrayList<HeyRecommendInfo>> {
	final DiscoveryResponseListener listener;

	RecommendListType(DiscoveryResponseListener listener) {
		this.listener = listener;
	}
}
