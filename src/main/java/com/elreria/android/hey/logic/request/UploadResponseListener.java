/*
 * Turns the JSON reply of a photo upload into an ImageUploadCallback outcome. It asks the owning
 * client's parseResponse for an error message and picks failure or success from it.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class UploadResponseListener implements Response.Listener<JSONObject> {
    final HeyApiClient owner;
    final ImageUploadCallback callback;

    UploadResponseListener(HeyApiClient owner, ImageUploadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        this.handleUploadResponse(jsonObject);
    }

    public void handleUploadResponse(JSONObject jsonObject) {
        // A non-empty message means failure, and null or empty means success. An exception thrown
        // inside the try, including one from onUploadFinished, is reported as onUploadFailed with
        // the exception's message.
        String errMsg = owner.parseResponse(jsonObject);
        try {
            if (!TextUtils.isEmpty(errMsg)) {
                if (callback != null) callback.onUploadFailed(errMsg);
            } else {
                if (callback != null) callback.onUploadFinished();
            }
        } catch (Exception e) {
            if (callback != null) callback.onUploadFailed(e.getMessage());
        }
    }
}
