/*
 * Gson type token for DefaultPraiseResult, built by PraiseResponseListener to map a whole response
 * that carries "status".
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;

class PraiseResultType extends TypeToken<DefaultPraiseResult> {
	final PraiseResponseListener listener;

	PraiseResultType(PraiseResponseListener listener) {
		this.listener = listener;
	}
}
