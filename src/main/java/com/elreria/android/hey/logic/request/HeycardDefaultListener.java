/*
 * Parses the default-resource sync response for the HeycardDefaultCallback. An errcode key means
 * an error with an empty message. Otherwise the "update" member is parsed by Gson into a
 * DefaultHeyResObj via DefaultResTypeToken, and the top-level "latest" string is then stored on
 * it.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.jsonresult.DefaultHeyResObj;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class HeycardDefaultListener implements Response.Listener {

    final HeyApiClient helper;
    final HeycardDefaultCallback callback;

    HeycardDefaultListener(HeyApiClient helper, HeycardDefaultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; the callback is used unchecked and must not be
        // null.
        parseDefaultRes((JSONObject) response);
    }


    public void parseDefaultRes(JSONObject jsonObject) {
        Log.i("--syncHeycardDefaultRes", jsonObject.toString());
        if (jsonObject.has("errcode")) {
            callback.onError("");
        } else {
            Gson gson = new Gson();
            Type listType = new DefaultResTypeToken(this).getType();
            DefaultHeyResObj defaultHeyResObj = null;
            try {
                // A missing "update" or "latest" key throws JSONException, giving onError with an
                // empty message and no onSuccess.
                defaultHeyResObj = gson.fromJson(jsonObject.get("update").toString(), listType);
                // "update" must be a JSON object; a JSON null gives a null result from Gson, and
                // this call then throws NullPointerException, which this catch does not handle.
                defaultHeyResObj.setLatest(jsonObject.getString("latest"));
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError("");
                return;
            }
            callback.onSuccess(defaultHeyResObj);
        }
    }
}
