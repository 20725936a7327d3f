/*
 * Callback delivering a parsed list of HeyFilter on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.heycard.HeyFilter;

import java.util.List;

public interface FilterListCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(List<HeyFilter> list);
}
