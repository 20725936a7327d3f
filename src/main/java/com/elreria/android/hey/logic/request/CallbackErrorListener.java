/*
 * Forwards a Volley failure from a MessageSender request to a RequestCallback, printing the stack
 * trace first. It passes error.getMessage() straight through, so it expects a non-null error.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class CallbackErrorListener implements Response.ErrorListener
{
    final MessageSender owner;
    final RequestCallback callback;

    CallbackErrorListener(MessageSender sender, RequestCallback requestCallback)
    {
        owner = sender;
        callback = requestCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        error.printStackTrace();
        if(callback != null)
        {
            callback.onError(error.getMessage());
        }
    }
}
