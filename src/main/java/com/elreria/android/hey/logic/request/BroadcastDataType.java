/*
 * Gson type token for ArrayList<HeyBroadcastInfo>, built by BroadcastPageResponseListener to map
 * the "data" array of a paged broadcast response.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.util.ArrayList;

class BroadcastDataType extends TypeToken<ArrayList<HeyBroadcastInfo>> {
	final BroadcastPageResponseListener listener;
	BroadcastDataType(BroadcastPageResponseListener listener){
		this.listener = listener;
	}
}
