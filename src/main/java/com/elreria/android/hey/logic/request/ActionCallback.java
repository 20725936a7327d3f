/*
 * Callback reporting either completion of an action or an error message.
 */
package com.elreria.android.hey.logic.request;

public interface ActionCallback
{
    public abstract void onComplete();

    public abstract void onError(String message);
}
