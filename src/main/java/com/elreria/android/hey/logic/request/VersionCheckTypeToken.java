/*
 * Gson type token for HeyAppInfo, used by VersionCheckListener to parse the reply.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyAppInfo;

class VersionCheckTypeToken extends TypeToken<HeyAppInfo>{
	final VersionCheckListener outer;

	VersionCheckTypeToken(VersionCheckListener listener) {
		this.outer = listener;
	}
}
