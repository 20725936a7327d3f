/*
 * Parses a sticker list response into ArrayList<HeySticker> for the StickerCallback. An errcode
 * key, whatever its value, means an error with an empty message. Otherwise the "stickers" member
 * is turned back into text and parsed by Gson via StickerTypeToken.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.heycard.HeySticker;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class StickerListListener implements Response.Listener {

    final HeyApiClient helper;
    final StickerCallback callback;

    StickerListListener(HeyApiClient helper, StickerCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; the callback must not be null.
        parseStickers((JSONObject) response);
    }


    public void parseStickers(JSONObject jsonObject) {
        Log.i("--requestStickers", jsonObject.toString());
        if (jsonObject.has("errcode")) {
            callback.onError("");
        } else {
            Gson gson = new Gson();
            Type listType = new StickerTypeToken(this).getType();
            ArrayList<HeySticker> stickerList = null;
            try {
                // A missing "stickers" key ends in onError with an empty message; Gson's syntax
                // errors are not JSONException and escape this catch.
                stickerList = gson.fromJson(jsonObject.get("stickers").toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError("");
                return;
            }
            // A JSON null "stickers" value reaches onSuccess as a null list.
            callback.onSuccess(stickerList);
        }
    }
}
