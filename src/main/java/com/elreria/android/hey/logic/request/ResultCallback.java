/*
 * Completion or error for the backend hey card sends in MessageSender.
 */
package com.elreria.android.hey.logic.request;

public interface ResultCallback {
    public void onComplete();
    public void onError(String error);
}
