/*
 * Volley error listener for buildAddRequest, used by addMusicWithImage; it passes the error's
 * message to the add callback.
 */
package com.elreria.android.hey.logic.music;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class AddRequestErrorListener implements Response.ErrorListener
{
    final MusicServiceImpl service;
    final MusicAddCallback callback;

    AddRequestErrorListener(MusicServiceImpl service,
                            MusicAddCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error)
    {
        // With a null callback the failure is dropped silently.
        if(callback != null)
            callback.onError(error.getMessage());
    }
}
