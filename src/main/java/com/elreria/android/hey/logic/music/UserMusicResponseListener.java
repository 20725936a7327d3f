/*
 * Volley success listener for uploadMusics. The service's parseResult turns the reply into an
 * error string. A non-empty string goes to onError and anything else to onSuccess.
 */
package com.elreria.android.hey.logic.music;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class UserMusicResponseListener implements Response.Listener<JSONObject>
{
    final MusicServiceImpl service;
    final MusicUserCallback callback;

    UserMusicResponseListener(MusicServiceImpl service,
                              MusicUserCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    public void onResponse(JSONObject response)
    {
        deliverUserMusic(response);
    }

    public void deliverUserMusic(JSONObject user)
    {
        String error = service.parseResult(user);
        // Both null and "" from parseResult count as success.
        if(!TextUtils.isEmpty(error))
        {
            if(callback != null)
                callback.onError(error);
        } else
        if(callback != null)
            callback.onSuccess();
    }
}
