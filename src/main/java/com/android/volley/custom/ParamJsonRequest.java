/*
 * Sends a JSON-object request whose body is the caller's map encoded as URL-encoded form fields,
 * with response caching off. getBody asks getParams for the map and encodes it with
 * getParamsEncoding. That same encoding supplies the charset in the declared Content-Type. A flag,
 * true by default, records whether an auth header is wanted.
 */
package com.android.volley.custom;

import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.request.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class ParamJsonRequest extends JsonObjectRequest implements
		IAuthHeaderRequest {

	/**
	 * if header has Auth information
	 */
	private boolean needAuthHeader = true;

	private Map<String, String> mParamsMap;

	public ParamJsonRequest(int method, String url,
			Map<String, String> params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, null, listener, errorListener);
		this.mParamsMap = params;
		this.setShouldCache(false);
	}

	public ParamJsonRequest(String url,
			Map<String, String> params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(url, null, listener, errorListener);
		this.mParamsMap = params;
		this.setShouldCache(false);
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParamsMap;
	}
	
	@Override
	public byte[] getBody() {
		try {
			Map<String, String> params = getParams();
			// A null or empty map gives a null body, while a map like {a=1} becomes the bytes of
			// a=1 in the params encoding.
			if (params != null && params.size() > 0) {
				return encodeParameters(params, getParamsEncoding());
			}
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}

		return null;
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
