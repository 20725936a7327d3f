/*
 * A Volley StringRequest whose form parameters are the map given at construction. getParams
 * returns that same map object, so any entries added before Volley builds the body are sent. The
 * raw HashMap must hold only String keys and values.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.request.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FriendParamsRequest extends StringRequest {

    final HeyApiClient helper;
    final HashMap params;

    FriendParamsRequest(HeyApiClient helper, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap params) {
        super(method, url, listener, errorListener);
        this.helper = helper;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
