/*
 * Result of a code login: a status string on success, or onEmpty with no value.
 */
package com.elreria.android.hey.logic.callback;

public interface VerifyCallback {
    void onSuccess(String status);

    void onEmpty();
}
