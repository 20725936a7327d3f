/*
 * Handles the JSON reply of an author request. A reply with a data key is parsed whole by Gson
 * into a DefaultAuthorResult and passed to onSuccess. Any other reply has its errmsg text passed
 * to onError. JSON read failures are also reported through onError.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.jsonresult.DefaultAuthorResult;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class AuthorListener implements Response.Listener<JSONObject>
{
    final HeyApiClient owner;
    final AuthorCallback callback;

    AuthorListener(HeyApiClient client, AuthorCallback authorCallback)
    {
        owner = client;
        callback = authorCallback;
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
            // Only the presence of data decides success, and the whole reply object, not just the
            // data value, is handed to Gson.
            if(response != null && response.has("data"))
            {
                Gson gson = new Gson();
                // The TypeToken subclass supplies the target Type, so Gson builds a
                // DefaultAuthorResult from the reply string.
                Type type = new AuthorResultTypeToken(this).getType();
                DefaultAuthorResult result = (DefaultAuthorResult)gson.fromJson(response.toString(), type);
                if(callback != null)
                {
                    callback.onSuccess(result);
                }
            } else
            if(callback != null)
            {
                // If errmsg is absent, getString throws a JSONException; the catch below forwards
                // that exception's message instead.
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
