/*
 * Implements the music service on top of HeaderProvider's request queue. Each asynchronous method
 * fills a parameter map and builds a Volley request around it. A small listener pair turns the
 * reply into a call on the caller's callback, and the request is queued with addRequest. Requests
 * to the app's own server use getBaseUrl paths, except loadMusics, which uses a fixed URL. Song
 * search goes to another host without the auth header, and findMusic instead waits for its reply
 * and returns the result directly.
 */
package com.elreria.android.hey.logic.music;

import android.util.Log;

import com.android.dennis.util.BitmapFileWriter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.custom.ParamJsonArrayRequest;
import com.android.volley.custom.ParamJsonRequest;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.VolleyTickle;
import com.elreria.android.hey.logic.HeaderProvider;
import com.elreria.android.hey.modle.HeyMusicInfo;
import com.elreria.android.hey.util.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MusicServiceImpl
 * @see MusicService
 */
public class MusicServiceImpl extends HeaderProvider implements MusicService {
    @Override
    public void loadMusics(MusicListCallback callback) {
        // The endpoint replies with a JSON array, so the array request is paired with
        // MusicsArrayListener; both listeners share the caller's callback.
        addRequest(new ParamJsonArrayRequest(Request.Method.GET,
                        "http://api.appserver.example/user/musics", null,
                        new MusicsArrayListener(this,callback),
                        new MusicListErrorListener(this,callback))
        );
    }

    @Override
    public void uploadMusics(List<HeyMusicInfo> musics,MusicUserCallback callback) {
        // Only titles are sent, kept in list order. For example, titles A and B become the string
        // ["A","B"] under musics. musics must not be null; an empty list sends [].
        List<String> names = new ArrayList<String>();
        for (int i=0; i<musics.size(); i++) {
            names.add(musics.get(i).getTitle());
        }
        JSONArray array = new JSONArray(names);
        Map<String,String> json = new HashMap<String, String>();
        json.put("musics", array.toString());
        json.put("status","2");

        addRequest(new ParamJsonRequest(Request.Method.PUT,
                getBaseUrl()+"/user/music", json,
                new UserMusicResponseListener(this,callback),
                new UserMusicErrorListener(this,callback))
        );
    }

    @Override
    public void addMusic(HeyMusicInfo music,MusicAddCallback callback) {
        // Fields are copied as they are, so a null getter value goes into the map as null.
        Map<String,String> json = new HashMap<String, String>();
        json.put("name", music.getTitle());
        json.put("author",music.getAuthor());
        json.put("image", music.getImage());
        json.put("dbid",music.getDbid());
        // Same POST path as buildAddRequest, but replies go to the AddMusic listener pair.
        addRequest(new ParamJsonRequest(Request.Method.POST,
                getBaseUrl()+"/user/music",json,
                new AddMusicResponseListener(this,callback),
                new AddMusicErrorListener(this,callback)));
    }

    @Override
    public HeyMusicInfo findMusic(String title, String author, boolean autoSearch,MusicSearchCallback callback) {
        // The title and author are joined with a space to make the query. A null title becomes
        // empty, so author X alone gives the query " X", and a null author adds nothing.
        if (title == null) {
            title = "";
        }
        if (author != null) {
            title += " "+author;
        }
        String url = null;
        try {
            // On the rare encoding failure url stays null and is passed on as is.
            url = "http://api.douban.com/v2/music/search?q="+ URLEncoder.encode(title,"UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Log.i throws on a null message, so a null url would fail here.
        Log.i("---url--",url);
       RequestTickle tickle = VolleyTickle.newRequestTickle(AppContext.getApplication());
        // Both listeners are null because the result is read from tickle.start's return value,
        // which waits for the network response.
        tickle.add(new JsonObjectRequest(Request.Method.GET,url,null,null,null));
        NetworkResponse response = tickle.start();

        // Only status 200 is parsed; any other status returns null.
        if (response.statusCode==200) {
            String result = VolleyTickle.parseResponse(response);
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("musics")) {
                    // musics must be a non-empty array; only the first match is used, and only its
                    // image is copied into the returned entry.
                    if (json.get("musics") instanceof JSONArray) {
                        JSONArray array = json.getJSONArray("musics");
                        if (array.length()>0) {
                            JSONObject object = array.getJSONObject(0);
                            HeyMusicInfo music = new HeyMusicInfo();
                            // Every "spic" in the image URL becomes "lpic"; a URL without it is
                            // kept unchanged.
                            music.setImage(object.getString("image").replace("spic","lpic"));
                            Log.i("--- image--",music.getImage());
                            return music;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logged when a 200 reply gives no usable match or fails to parse, just before
            // returning null.
            Log.i("--- 同步 --",result);
        }
        return null;
    }

    @Override
    public void searchMusic(String key, MusicSearchCallback callback) {
        // A key search is a list search with an empty author, so the key gains a trailing space.
        // The adapter forwards the results unchanged.
        searchMusicList(key,"",new SearchCallbackAdapter(this,callback));
    }

    @Override
    public void addMusicWithImage(String name,String author,String imagePath,MusicAddCallback callback) {
        Map<String,String> json = new HashMap<String, String>();
        json.put("name",name);
        json.put("author",author);
        // The image goes as a base64 PNG data URI only when the path is non-empty; otherwise the
        // map has no image entry.
        if (imagePath!=null && imagePath.length()>0) {
            json.put("image","data:image/png;base64,"+ BitmapFileWriter.toBase64(imagePath));
        }
        addRequest(buildAddRequest(json,callback));
    }

    @Override
    public void searchMusicList(String title, String author,MusicListCallback callback) {
        // Nulls become empty strings before joining. For example, title Hello and author Adele
        // give the key "Hello Adele", and two nulls give a single space.
        title = title == null? "":title;
        author = author == null? "":author;
        Map<String,String> params = new HashMap();
        params.put("utf8","1");
        params.put("is_xml","0");
        params.put("key",""+title+" "+author);
        ParamJsonRequest request = buildSearchRequest(params, callback);
        // This request goes to a different host than getBaseUrl and is sent without the auth
        // header.
        request.setNeedAuthHeader(false);
        addRequest(request);
    }

    /**
     * Pairs the search listeners with the given list callback; the parameter map is logged before
     * the request is built.
     */
    private ParamJsonRequest buildSearchRequest(Map<String,String> params, MusicListCallback callback) {
        Log.i("musics url = ",""+params.toString());
        return new ParamJsonRequest(Request.Method.GET,
                "http://s.plcloud.music.qq.com/fcgi-bin/smartbox_new.fcg",params,
                new MusicSearchResponseListener(this,callback),
                new MusicSearchErrorListener(this,callback));
    }

    /**
     * POSTs to the same path as addMusic, but replies are handled by the AddRequest listener pair.
     */
    private ParamJsonRequest buildAddRequest(Map<String,String> params, MusicAddCallback callback) {
        Log.i("---add music --",""+params.toString());
        return new ParamJsonRequest(Request.Method.POST,
                getBaseUrl()+"/user/music",params,
                new AddRequestResponseListener(this,callback),
                new AddRequestErrorListener(this,callback));
    }
}
