// Stand-in for the Volley fork's VolleyTickle (outside HTTP library): the synchronous request
// runner and the reading of its reply as text.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestTickle;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class VolleyTickle {

    public static RequestTickle newRequestTickle(Context context) {
        return new RequestTickle(new HurlStack());
    }

    public static String parseResponse(NetworkResponse response) {
        try {
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data, StandardCharsets.UTF_8);
        }
    }
}
