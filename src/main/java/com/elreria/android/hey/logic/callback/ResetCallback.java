/*
 * Outcome of a password reset request: success, or failure with a message.
 */
package com.elreria.android.hey.logic.callback;

public interface ResetCallback {
    void onSuccess();

    void onFailure(String errorString);
}
