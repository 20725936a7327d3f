/*
 * Subclassing TypeToken keeps ArrayList<HeyTagInfo> available at runtime for Gson's fromJson.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyTagInfo;

import java.util.ArrayList;

class TagListTypeToken extends TypeToken<ArrayList<HeyTagInfo>> {
	final TagListListener outer;

	TagListTypeToken(TagListListener listener) {
		this.outer = listener;
	}
}
