/*
 * Parses a filter-bag list response into ArrayList<HeyFilterBag> for the FilterBagListCallback. An
 * object with an errcode key, whatever its value, is reported as an error with an empty message.
 * Otherwise the "filters" member is turned back into text and parsed by Gson through
 * FilterBagTypeToken.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.heycard.HeyFilterBag;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class FilterBagListListener implements Response.Listener {

    final HeyApiClient helper;
    final FilterBagListCallback callback;

    FilterBagListListener(HeyApiClient helper, FilterBagListCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; the callback is used unchecked here and must
        // not be null.
        parseFilterBags((JSONObject) response);
    }


    public void parseFilterBags(JSONObject jsonObject) {
        Log.i("--getFontBagList", jsonObject.toString());
        if (jsonObject.has("errcode")) {
            callback.onError("");
        } else {
            Gson gson = new Gson();
            Type listType = new FilterBagTypeToken(this).getType();
            ArrayList<HeyFilterBag> filterBagList = null;
            try {
                // A missing "filters" key throws JSONException, whose message goes to onError, and
                // onSuccess is skipped; Gson's syntax errors are a different type and are not
                // caught here.
                filterBagList = gson.fromJson(jsonObject.get("filters").toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(e.getMessage());
                return;
            }
            // A JSON null "filters" value prints as "null", which Gson turns into a null list
            // passed to onSuccess.
            callback.onSuccess(filterBagList);
        }
    }
}
