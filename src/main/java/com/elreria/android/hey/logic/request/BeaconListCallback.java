/*
 * Callback delivering a parsed list of HeyMiniBeacon on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyMiniBeacon;

import java.util.List;

public interface BeaconListCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(List<HeyMiniBeacon> list);
}
