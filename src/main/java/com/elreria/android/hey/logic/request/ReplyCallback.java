/*
 * Callback delivering a parsed DefaultReplyResult, or an error message through onReplyError.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.jsonresult.DefaultReplyResult;

public interface ReplyCallback
{
    public abstract void onReplyError(String message);

    public abstract void onSuccess(DefaultReplyResult result);
}
