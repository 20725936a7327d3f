/*
 * Gson type token for DefaultReplyResult, built by ReplyResponseListener to map a whole successful
 * replies response.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.jsonresult.DefaultReplyResult;

class ReplyResultType extends TypeToken<DefaultReplyResult> {
	final ReplyResponseListener listener;

	ReplyResultType(ReplyResponseListener listener) {
		this.listener = listener;
	}
}
