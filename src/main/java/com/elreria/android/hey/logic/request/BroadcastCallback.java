/*
 * Callback delivering a single parsed HeyBroadcastInfo on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyBroadcastInfo;

public interface BroadcastCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(HeyBroadcastInfo broadcastInfo);
}
