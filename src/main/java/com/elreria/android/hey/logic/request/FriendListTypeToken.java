/*
 * Subclassing TypeToken keeps ArrayList<HeyUserInfo> readable at runtime, so getType gives Gson
 * the full list type.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.ArrayList;

class FriendListTypeToken extends TypeToken<ArrayList<HeyUserInfo>> {
	final FriendListListener outer;

	FriendListTypeToken(FriendListListener listener) {
		this.outer = listener;
	}
}
