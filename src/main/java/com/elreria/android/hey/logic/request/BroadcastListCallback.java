/*
 * Callback delivering a parsed list of HeyBroadcastInfo on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.util.List;

public interface BroadcastListCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(List<HeyBroadcastInfo> list);
}
