/*
 * Turns a Volley failure on an invitation-code request into an InviteCodeCallback error carrying
 * the failure's message. The client reference is stored but not read here.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class InvitationCodeErrorListener implements Response.ErrorListener
{
    final HeyApiClient owner;
    final InviteCodeCallback callback;

    InvitationCodeErrorListener(HeyApiClient client, InviteCodeCallback inviteCallback)
    {
        owner = client;
        callback = inviteCallback;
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
                // A null VolleyError becomes an empty message, so onError still fires when no
                // error object is supplied.
                s = "";
            }
            callback.onError(s);
        }
    }
}
