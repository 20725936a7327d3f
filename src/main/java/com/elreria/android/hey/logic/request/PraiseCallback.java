/*
 * Callback delivering a parsed DefaultPraiseResult on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;

public interface PraiseCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(DefaultPraiseResult result);
}
