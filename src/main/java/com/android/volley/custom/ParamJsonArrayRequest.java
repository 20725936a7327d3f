package com.android.volley.custom;

import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.request.JsonArrayRequest;

import java.util.Map;

import org.json.JSONArray;

/**
 * Builds a JSON-array request whose form parameters come from a caller map and whose responses are
 * not cached. Both constructors store the map and turn caching off. getParams falls back to the
 * base class when the map is null. The declared content type is form encoding. An auth-header flag
 * defaults to true.
 */
public class ParamJsonArrayRequest extends JsonArrayRequest implements
		IAuthHeaderRequest {

	/**
	 * if header has Auth information
	 */
	private boolean needAuthHeader = true;

	private Map<String, String> mParamsMap;

	public ParamJsonArrayRequest(int method, String url, Map<String, String> params, Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		super(method, url, null, listener, errorListener);
		// Turned off so that Volley does not keep this request's responses in its cache.
		this.setShouldCache(false);
		this.mParamsMap = params;
	}

	public ParamJsonArrayRequest(String url, Map<String, String> params, Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.setShouldCache(false);
		this.mParamsMap = params;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParamsMap == null ? super.getParams() : mParamsMap;
	}
	
	@Override
	public String getBodyContentType() {
			String contentType = String.format(
					"application/x-www-form-urlencoded; charset=%s",
					getParamsEncoding());
		return contentType;
	}



	@Override
	public boolean needAuthHeader() {
		return this.needAuthHeader;
	}

	@Override
	public void setNeedAuthHeader(boolean needAuthHeader) {
		this.needAuthHeader = needAuthHeader;
	}

}
