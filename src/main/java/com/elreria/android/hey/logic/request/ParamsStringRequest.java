/*
 * Volley string request that sends a caller-supplied map as its form parameters. The map is held
 * by reference and returned as is from getParams each time Volley asks for the body parameters.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.request.StringRequest;

import java.util.Map;

class ParamsStringRequest extends StringRequest {

	final HeyApiClient client;
	final Map params;

	ParamsStringRequest(final HeyApiClient client,
			int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener, Map params) {
		super(method, url, listener, errorListener);
		this.client = client;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

}
