/*
 * Gson type token for HeyPhotoResult, passed to fromJson by PhotoResultListener.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.jsonresult.HeyPhotoResult;

class PhotoResultTypeToken extends TypeToken<HeyPhotoResult>{
	final PhotoResultListener outer;

	PhotoResultTypeToken(PhotoResultListener listener) {
		this.outer = listener;
	}
}
