/*
 * Reports a failed user-detail request to a UserInfoListener. It passes on the Volley error's
 * message or, when there is none, a fixed fallback text.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class UserDetailErrorListener implements Response.ErrorListener {
    final HeyApiClient owner;
    final UserInfoListener callback;

    UserDetailErrorListener(HeyApiClient owner, UserInfoListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // Nothing is reported when no listener was given, although the stack trace has already
        // been printed.
        if (this.callback != null) {
            if (error != null && error.getMessage() != null) {
                this.callback.onError(error.getMessage());
            } else {
                this.callback.onError("获取用户详情失败");
            }
        }
    }
}
