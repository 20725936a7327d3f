/*
 * Callback delivering a single parsed HeyComment on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyComment;

public interface CommentCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(HeyComment comment);
}
