/*
 * Turns the song-search JSON reply into HeyMusicInfo entries for the list callback. A reply counts
 * as success only when code equals the string "0" and the data.song.itemlist path exists. Each
 * item's name, singer and id become the entry's title, author and dbid, and the id also builds the
 * playback URL. A JSON exception, or any other reply shape, ends in onError, so each reply yields
 * one callback call.
 */
package com.elreria.android.hey.logic.music;

import android.util.Log;

import com.android.volley.Response;
import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MusicSearchResponseListener implements Response.Listener<JSONObject> {
    final MusicServiceImpl service;
    final MusicListCallback callback;

    MusicSearchResponseListener(MusicServiceImpl service,
                                MusicListCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    public void onResponse(JSONObject response)
    {
        parseSearchResult(response);
    }

    public void parseSearchResult(JSONObject result)
    {
        Log.i("musics result",result.toString());
        try
        {
            // If code is missing or not readable as a string, getString throws JSONException,
            // which is caught below and reported as onError.
            if("0".equals(result.getString("code")))
            {
                ArrayList<HeyMusicInfo> musics = new ArrayList<HeyMusicInfo>();
                // All three levels are checked with has first, so a missing level falls through to
                // the fixed error message rather than throwing.
                if(result.has("data") && result.getJSONObject("data").has("song") && result.getJSONObject("data").getJSONObject("song").has("itemlist"))
                {
                    JSONArray itemlists = result.getJSONObject("data").getJSONObject("song").getJSONArray("itemlist");
                    // An empty itemlist still reaches onSuccess, with an empty list.
                    for(int i = 0; i < itemlists.length(); i++)
                    {
                        JSONObject object = itemlists.getJSONObject(i);
                        // Each of name, singer and id must be present in the item; one missing key
                        // throws and fails the whole search, not just that item.
                        String title = object.getString("name");
                        String author = object.getString("singer");
                        String dbid = object.getString("id");
                        // The URL is the fixed host followed by the id and ".mp3"; for example, id
                        // abc gives the host plus "abc.mp3".
                        String url = (new StringBuilder()).append("http://tsmusic24.tc.qq.com/").append(object.getString("id")).append(".mp3").toString();
                        HeyMusicInfo music = new HeyMusicInfo();
                        music.setUrl(url);
                        music.setAuthor(author);
                        music.setDbid(dbid);
                        music.setTitle(title);
                        musics.add(music);
                    }

                    // Return here so the fixed error message at the end runs only when the success
                    // path was not taken.
                    callback.onSuccess(musics);
                    return;
                }
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            callback.onError(e.getMessage());
            return;
        }
        // Reached when code is not "0" or the itemlist path is absent; the escaped text is a fixed
        // message for the user.
        callback.onError("\u6682\u4e0d\u652f\u6301\u64ad\u653e");
    }
}
