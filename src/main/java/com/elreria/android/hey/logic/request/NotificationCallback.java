/*
 * Callback delivering a parsed DefaultNotificationResult on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.jsonresult.DefaultNotificationResult;

public interface NotificationCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(DefaultNotificationResult result);
}
