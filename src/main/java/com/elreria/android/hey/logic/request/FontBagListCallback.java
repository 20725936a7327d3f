/*
 * Callback delivering a parsed list of HeyFontBag on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.heycard.HeyFontBag;

import java.util.List;

public interface FontBagListCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(List<HeyFontBag> list);
}
