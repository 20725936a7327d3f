/*
 * Parses a sticker-bag list response into ArrayList<HeyStickerBag> for the StickerBagCallback. An
 * errcode key, whatever its value, means an error with an empty message. Otherwise the "stickers"
 * member is turned back into text and parsed by Gson through StickerBagListTypeToken.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.heycard.HeyStickerBag;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class StickerBagListListener implements Response.Listener {

    final HeyApiClient helper;
    final StickerBagCallback callback;

    StickerBagListListener(HeyApiClient helper, StickerBagCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; the callback is used unchecked and must not be
        // null.
        parseStickerBags((JSONObject) response);
    }


    public void parseStickerBags(JSONObject jsonObject) {
        Log.i("--getStickerBagList", jsonObject.toString());
        if (jsonObject.has("errcode")) {
            callback.onError("");
        } else {
            Gson gson = new Gson();
            Type listType = new StickerBagListTypeToken(this).getType();
            ArrayList<HeyStickerBag> stickerBagList = null;
            try {
                // A missing "stickers" key throws JSONException, whose message goes to onError;
                // Gson's syntax errors are a different type and are not caught here.
                stickerBagList = gson.fromJson(jsonObject.get("stickers").toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(e.getMessage());
                return;
            }
            // A JSON null "stickers" value prints as "null", so Gson yields a null list for
            // onSuccess.
            callback.onSuccess(stickerBagList);
        }
    }
}
