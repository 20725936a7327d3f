/*
 * Parses a font-bag list response into ArrayList<HeyFontBag> for the FontBagListCallback. An
 * errcode key, whatever its value, means an error with an empty message. Otherwise the "fonts"
 * member is turned back into text and parsed by Gson through FontBagTypeToken.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.heycard.HeyFontBag;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class FontBagListListener implements Response.Listener {

    final HeyApiClient helper;
    final FontBagListCallback callback;

    FontBagListListener(HeyApiClient helper, FontBagListCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; the callback is used unchecked and must not be
        // null.
        parseFontBags((JSONObject) response);
    }


    public void parseFontBags(JSONObject jsonObject) {
        Log.i("--getFontBagList", jsonObject.toString());
        if (jsonObject.has("errcode")) {
            callback.onError("");
        } else {
            Gson gson = new Gson();
            Type listType = new FontBagTypeToken(this).getType();
            ArrayList<HeyFontBag> fontBagList = null;
            try {
                // A missing "fonts" key throws JSONException, whose message goes to onError;
                // Gson's syntax errors are a different type and are not caught here.
                fontBagList = gson.fromJson(jsonObject.get("fonts").toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(e.getMessage());
                return;
            }
            // A JSON null "fonts" value prints as "null", so Gson yields a null list for
            // onSuccess.
            callback.onSuccess(fontBagList);
        }
    }
}
