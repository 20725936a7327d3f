/*
 * Reports any failed contact-match request to the ContactListCallback with one fixed message after
 * logging a fixed line. The VolleyError itself is ignored, so its message is never shown to the
 * callback.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class ContactMatchErrorListener implements Response.ErrorListener {

    final HeyApiClient helper;
    final ContactListCallback callback;

    ContactMatchErrorListener(HeyApiClient helper, ContactListCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("--- onResponse error -=", "联系人匹配失败");
        if (callback != null) {
            callback.onError("请求失败");
        }
    }
}
