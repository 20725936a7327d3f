/*
 * Callback reporting either completion of an operation or an error message.
 */
package com.elreria.android.hey.logic.request;

public interface CompletionCallback
{
    public abstract void onComplete();

    public abstract void onError(String message);
}
