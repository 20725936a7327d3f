/*
 * Callback delivering a parsed DefaultCommentResult, or an error message through onCommentError.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.jsonresult.DefaultCommentResult;

public interface CommentResultCallback
{
    public abstract void onCommentError(String message);

    public abstract void onSuccess(DefaultCommentResult result);
}
