/*
 * Callback delivering a parsed HeyAppInfo on success or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyAppInfo;

public interface AppInfoCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(HeyAppInfo appInfo);
}
