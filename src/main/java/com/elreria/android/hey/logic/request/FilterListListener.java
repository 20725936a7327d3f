/*
 * Parses a filter list response into ArrayList<HeyFilter> for the FilterListCallback. An errcode
 * key, whatever its value, means an error with an empty message. Otherwise the "filters" member is
 * turned back into text and parsed by Gson through FilterTypeToken.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.heycard.HeyFilter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class FilterListListener implements Response.Listener {

    final HeyApiClient helper;
    final FilterListCallback callback;

    FilterListListener(HeyApiClient helper, FilterListCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; the callback must not be null.
        parseFilters((JSONObject) response);
    }


    public void parseFilters(JSONObject jsonObject) {
        Log.i("--requestFonts", jsonObject.toString());
        if (jsonObject.has("errcode")) {
            callback.onError("");
        } else {
            Gson gson = new Gson();
            Type listType = new FilterTypeToken(this).getType();
            ArrayList<HeyFilter> filterList = null;
            try {
                // A missing "filters" key ends in onError with an empty message, unlike the bag
                // listeners; Gson's syntax errors are not JSONException and escape this catch.
                filterList = gson.fromJson(jsonObject.get("filters").toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError("");
                return;
            }
            // A JSON null "filters" value reaches onSuccess as a null list.
            callback.onSuccess(filterList);
        }
    }
}
