/*
 * Volley success listener for addMusic. It asks the service to turn the JSON reply into an error
 * string. A non-empty string goes to onError; otherwise onSuccess is called.
 */
package com.elreria.android.hey.logic.music;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class AddMusicResponseListener implements Response.Listener<JSONObject> {
    final MusicServiceImpl service;
    final MusicAddCallback callback;

    AddMusicResponseListener(MusicServiceImpl service,
                             MusicAddCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    public void onResponse(JSONObject response)
    {
        deliverAddMusicResult(response);
    }

    public void deliverAddMusicResult(JSONObject user)
    {
        String error = service.parseResult(user);
        // TextUtils.isEmpty treats both null and "" as no error, so either value counts as
        // success.
        if(!TextUtils.isEmpty(error))
        {
            if(callback != null)
                callback.onError(error);
        } else
        if(callback != null)
            callback.onSuccess();
    }
}
