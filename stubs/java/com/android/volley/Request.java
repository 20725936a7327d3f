// Stand-in for the Volley fork's Request (an outside HTTP library not served on Maven Central):
// one HTTP call, its form/JSON/multipart body, and the hand-over of the parsed reply to listeners.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    /** The address; for GET the params go into its query string. */
    public String getUrl() {
        if (method != Method.GET) return url;
        try {
            Map<String, String> params = getParams();
            if (params == null || params.isEmpty()) return url;
            String query = new String(encodeParameters(params, getParamsEncoding()), getParamsEncoding());
            return url + (url.contains("?") ? "&" : "?") + query;
        } catch (AuthFailureError | UnsupportedEncodingException e) {
            return url;
        }
    }

    /** This stand-in keeps no reply cache: every request goes to the network, as false asks. */
    public Request<?> setShouldCache(boolean shouldCache) {
        return this;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return new HashMap<String, String>();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The form-encoded params, or null when there are none. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    protected byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(entry.getKey(), paramsEncoding)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return sb.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
