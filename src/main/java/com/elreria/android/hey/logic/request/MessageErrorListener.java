/*
 * Forwards a failed message request to the MessageCallback when one is set. A null error gives an
 * empty message, otherwise its getMessage(), which may be null.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class MessageErrorListener implements Response.ErrorListener {

    final HeyApiClient helper;
    final MessageCallback callback;

    MessageErrorListener(HeyApiClient helper, MessageCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(error != null ? error.getMessage() : "");
        }
    }
}
