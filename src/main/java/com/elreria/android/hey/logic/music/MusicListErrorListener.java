/*
 * Volley error listener for loadMusics; it sends the error's message to the list callback, or does
 * nothing when the callback is null.
 */
package com.elreria.android.hey.logic.music;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class MusicListErrorListener implements Response.ErrorListener {
    final MusicServiceImpl service;
    final MusicListCallback callback;

    MusicListErrorListener(MusicServiceImpl service,
                           MusicListCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error)
    {
        if(callback != null)
            callback.onError(error.getMessage());
    }
}
