/*
 * Reports a failed delete request to the DeletePhotoCallback, preferring the VolleyError's own
 * message when there is a callback.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class DeleteErrorListener implements Response.ErrorListener {

    final HeyApiClient helper;
    final DeletePhotoCallback callback;

    DeleteErrorListener(HeyApiClient helper, DeletePhotoCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            // When the error or its message is null, a fixed fallback text is sent instead, so
            // onError never receives null from this listener.
            if (error != null && error.getMessage() != null) {
                callback.onError(error.getMessage());
            } else {
                callback.onError("删除失败");
            }
        }
    }
}
