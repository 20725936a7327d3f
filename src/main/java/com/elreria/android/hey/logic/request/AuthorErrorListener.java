/*
 * Turns a Volley failure on an author request into an AuthorCallback error carrying the failure's
 * message. The client reference is stored but not read here.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class AuthorErrorListener implements Response.ErrorListener
{
    final HeyApiClient owner;
    final AuthorCallback callback;

    AuthorErrorListener(HeyApiClient client, AuthorCallback authorCallback)
    {
        owner = client;
        callback = authorCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if(callback != null)
        {
            String s;
            if(error != null)
            {
                s = error.getMessage();
            } else
            {
                // A null VolleyError is reported as an empty message, so the callback still learns
                // of the failure when no error object is supplied.
                s = "";
            }
            callback.onError(s);
        }
    }
}
