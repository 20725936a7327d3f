/*
 * Reads an invitation-code reply. When the reply has an invitation_code key, that string goes to
 * onSuccess. Otherwise the reply's errmsg goes to onError. JSON read failures are also forwarded
 * to onError.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class InvitationCodeListener implements Response.Listener<JSONObject>
{
    final HeyApiClient owner;
    final InviteCodeCallback callback;

    InvitationCodeListener(HeyApiClient client, InviteCodeCallback inviteCallback)
    {
        owner = client;
        callback = inviteCallback;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response)
    {
        try
        {
            // The code's value is not checked, only that the key exists; getString converts a
            // non-string value to its string form.
            if(response != null && response.has("invitation_code"))
            {
                if(callback != null)
                {
                    callback.onSuccess(response.getString("invitation_code"));
                }
            } else
            if(callback != null)
            {
                // A reply missing errmsg makes getString throw, and the catch below then reports
                // that exception's message.
                callback.onError(response.getString("errmsg"));
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            if(callback != null)
            {
                callback.onError(e.getMessage());
            }
        }
    }
}
