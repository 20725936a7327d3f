/*
 * Parses a font list response into ArrayList<HeyFont> for the FontListCallback. An errcode key,
 * whatever its value, means an error with an empty message. Otherwise the "fonts" member is turned
 * back into text and parsed by Gson via FontTypeToken.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.heycard.HeyFont;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class FontListListener implements Response.Listener {

    final HeyApiClient helper;
    final FontListCallback callback;

    FontListListener(HeyApiClient helper, FontListCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; the callback must not be null.
        parseFonts((JSONObject) response);
    }


    public void parseFonts(JSONObject jsonObject) {
        Log.i("--requestFonts", jsonObject.toString());
        if (jsonObject.has("errcode")) {
            callback.onError("");
        } else {
            Gson gson = new Gson();
            Type listType = new FontTypeToken(this).getType();
            ArrayList<HeyFont> fontList = null;
            try {
                // A missing "fonts" key ends in onError with an empty message; Gson's syntax
                // errors are not JSONException and escape this catch.
                fontList = gson.fromJson(jsonObject.get("fonts").toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError("");
                return;
            }
            // A JSON null "fonts" value reaches onSuccess as a null list.
            callback.onSuccess(fontList);
        }
    }

}
