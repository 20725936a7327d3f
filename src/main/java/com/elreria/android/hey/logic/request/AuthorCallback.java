/*
 * Callback delivering a parsed DefaultAuthorResult on success or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.jsonresult.DefaultAuthorResult;

public interface AuthorCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(DefaultAuthorResult result);
}
