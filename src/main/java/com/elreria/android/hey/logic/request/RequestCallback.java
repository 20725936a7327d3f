/*
 * Callback reporting either completion of a request or an error message.
 */
package com.elreria.android.hey.logic.request;

public interface RequestCallback
{
    public abstract void onComplete();

    public abstract void onError(String message);
}
