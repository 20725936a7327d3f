/*
 * Gson type token for a single HeyBroadcastInfo, created by BroadcastInfoHandler to map a
 * successful response object.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

class BroadcastInfoType extends TypeToken<HeyBroadcastInfo> {
	final BroadcastInfoHandler handler;

	BroadcastInfoType(BroadcastInfoHandler handler) {
		this.handler = handler;
	}
}
