/*
 * Handles a failed search request for the SearchCallback; the callback is used unchecked and must
 * be set.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import java.util.List;

class SearchErrorListener implements Response.ErrorListener {

    final HeyApiClient helper;
    final SearchCallback callback;

    SearchErrorListener(HeyApiClient helper, SearchCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A present error message is logged and passed to onError.
        if (error != null && error.getMessage() != null) {
            Log.i("--- search resp -=", error.getMessage());
            callback.onError(error.getMessage());
        } else {
            // Without a message, the failure is reported as onSuccess with a null list, so the
            // callback must treat null there as a failure.
            callback.onSuccess((List)null);
        }
    }
}
