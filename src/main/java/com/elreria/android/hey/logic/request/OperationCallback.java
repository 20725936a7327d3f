/*
 * A completion-or-error pair for an operation that returns no data.
 */
package com.elreria.android.hey.logic.request;

public interface OperationCallback {
    public void onComplete();
    public void onError(String error);
}
