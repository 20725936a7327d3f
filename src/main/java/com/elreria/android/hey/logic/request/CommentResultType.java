/*
 * Gson type token for DefaultCommentResult, built by CommentResultResponseListener to map the
 * "data" object of a successful comments response.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.jsonresult.DefaultCommentResult;

class CommentResultType extends TypeToken<DefaultCommentResult> {
	final CommentResultResponseListener listener;

	CommentResultType(CommentResultResponseListener listener) {
		this.listener = listener;
	}
}
