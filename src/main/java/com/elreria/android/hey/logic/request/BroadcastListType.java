/*
 * Gson type token for ArrayList<HeyBroadcastInfo>, built by BroadcastListResponseListener to map a
 * response body that starts with '['.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.util.ArrayList;

class BroadcastListType extends TypeToken<ArrayList<HeyBroadcastInfo>> {
	final BroadcastListResponseListener listener;

	BroadcastListType(BroadcastListResponseListener listener) {
		this.listener = listener;
	}
}
