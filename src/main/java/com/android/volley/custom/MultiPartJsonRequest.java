/*
 * Sends a POST through the multipart request base and turns the reply body into a JSONObject. The
 * constructor stores a caller-supplied form map, which getParams returns unchanged, even when it
 * is null. parseNetworkResponse decodes the bytes with the charset named in the response headers,
 * then parses them as JSON. A flag, true unless a caller clears it, records whether an auth header
 * is wanted.
 */
package com.android.volley.custom;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.ParseError;
import com.android.volley.request.MultiPartRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件的POST请求，解析服务器返回的是json对象
 */
public class MultiPartJsonRequest extends MultiPartRequest<JSONObject> implements
		IAuthHeaderRequest {
	private boolean needAuthHeader = true;
	private Map<String, String> mParamsMap;

	public MultiPartJsonRequest(String url, Map<String, String> params,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		this.mParamsMap = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParamsMap;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {

		JSONObject jsonObject;
		Response<JSONObject> result;
		try {
			// Uses the charset from the Content-Type header and falls back to utf-8 when the
			// header names none.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			Cache.Entry cacheEntry = HttpHeaderParser
					.parseCacheHeaders(response);

			jsonObject = new JSONObject(json);

			result = Response.success(jsonObject, cacheEntry);
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException e) {
			result = Response.error(new ParseError(e));
		}

		return result;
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
