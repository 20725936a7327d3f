/*
 * Callback delivering a parsed list of HeyFont on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.heycard.HeyFont;

import java.util.List;

public interface FontListCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(List<HeyFont> list);
}
