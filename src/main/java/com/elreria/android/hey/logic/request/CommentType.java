/*
 * Gson type token for HeyComment, built by CommentResponseListener to map a whole successful
 * comment response.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyComment;

class CommentType extends TypeToken<HeyComment> {
	final CommentResponseListener listener;

	CommentType(CommentResponseListener listener) {
		this.listener = listener;
	}
}
