/*
 * Subclassing TypeToken keeps ArrayList<HeyUserInfo> available at runtime for the Gson parse in
 * UserInfoListListener.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.ArrayList;

class UserInfoListTypeToken extends TypeToken<ArrayList<HeyUserInfo>> {
	final UserInfoListListener outer;

	UserInfoListTypeToken(UserInfoListListener listener) {
		this.outer = listener;
	}
}
