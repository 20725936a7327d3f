/*
 * Gson type token for HeyBroadcastInfo, built by DeleteResponseHandler to map the "broadcast"
 * object of a delete response.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

class DeleteInfoType extends TypeToken<HeyBroadcastInfo> {
	final DeleteResponseHandler handler;

	DeleteInfoType(final DeleteResponseHandler handler) {
		this.handler = handler;
	}
}
