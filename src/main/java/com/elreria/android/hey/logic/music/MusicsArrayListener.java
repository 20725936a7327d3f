/*
 * Turns the JSON array from loadMusics into a list of HeyMusicInfo with Gson. The generic type
 * comes from MusicListTypeToken. When a callback is set, the list goes to onSuccess even if empty;
 * there is no error path for parsing here.
 */
package com.elreria.android.hey.logic.music;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

class MusicsArrayListener implements Response.Listener<JSONArray> {
    final MusicServiceImpl service;
    final MusicListCallback callback;

    MusicsArrayListener(MusicServiceImpl service,
                        MusicListCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    public void onResponse(JSONArray response)
    {
        deliverMusics(response);
    }

    public void deliverMusics(JSONArray result)
    {
        Log.i("--- get musics---", result.toString());

        Gson gson = new Gson();
        // Starts empty, so a null Gson result still delivers an empty list rather than null.
        ArrayList musics = new ArrayList();
        Type listType = (new MusicListTypeToken(this)).getType();
        if(!TextUtils.isEmpty(result.toString()))
        {
            // Gson parses the array's string form and maps each element to HeyMusicInfo by field
            // name.
            ArrayList musicsTemp = (ArrayList)gson.fromJson(result.toString(), listType);
            if(musicsTemp != null)
                musics.addAll(musicsTemp);
        }
        // With a null callback the parsed list is discarded.
        if(callback != null)
            callback.onSuccess(musics);
    }
}
