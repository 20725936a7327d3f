package com.elreria.android.hey.logic.request;

/**
 * Result of a call that returns no data: onSuccess, or onError with the server's message.
 */
public interface SimpleCallback {
    void onSuccess();

    void onError(String message);
}
