/*
 * Callback delivering a parsed list of HeyFilterBag on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.heycard.HeyFilterBag;

import java.util.List;

public interface FilterBagListCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(List<HeyFilterBag> list);
}
