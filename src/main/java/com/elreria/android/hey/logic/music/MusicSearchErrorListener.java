/*
 * Volley error listener for the song search built in buildSearchRequest. It logs the message and
 * stack trace, then passes the message to the list callback. In searchMusic, that list callback is
 * a SearchCallbackAdapter.
 */
package com.elreria.android.hey.logic.music;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class MusicSearchErrorListener implements Response.ErrorListener
{
    final MusicServiceImpl service;
    final MusicListCallback callback;

    MusicSearchErrorListener(MusicServiceImpl service,
                             MusicListCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error)
    {
        Log.i("musics result", (new StringBuilder()).append(" error=").append(error.getMessage()).toString());
        error.printStackTrace();
        // Logging happens even when the callback is null; only the callback call is skipped.
        if(callback != null)
            callback.onError(error.getMessage());
    }
}
