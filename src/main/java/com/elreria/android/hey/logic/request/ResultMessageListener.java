/*
 * Turns a JSON response into a completion signal for the DeletePhotoCallback. The HeyApiClient's
 * parseResult extracts an error message: a non-empty one goes to onError, and an empty one leads
 * to onComplete. No response data is handed on.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class ResultMessageListener implements Response.Listener {

    final HeyApiClient helper;
    final DeletePhotoCallback callback;

    ResultMessageListener(HeyApiClient helper, DeletePhotoCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; a missing callback makes both outcomes silent.
        handleResult((JSONObject) response);
    }

    public void handleResult(JSONObject jsonObject) {
        String message = helper.parseResult(jsonObject);
        if (!TextUtils.isEmpty(message)) {
            if (callback != null) {
                callback.onError(message);
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
