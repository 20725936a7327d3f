/*
 * Passes a failed filter request to the FilterListCallback. A null error gives an empty message,
 * otherwise its getMessage(). The callback is called without a check and must be set.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class FilterErrorListener implements Response.ErrorListener {

    final HeyApiClient helper;
    final FilterListCallback callback;

    FilterErrorListener(HeyApiClient helper, FilterListCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error != null ? error.getMessage() : "");
    }
}
