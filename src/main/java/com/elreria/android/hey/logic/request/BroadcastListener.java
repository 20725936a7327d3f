/*
 * Turns a broadcast response into a HeyBroadcastInfo for the BroadcastCallback. The HeyApiClient's
 * parseResult first extracts an error message from the JSON. Only when that message is empty is
 * the whole object parsed with Gson, using BroadcastTypeToken for the target type.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.lang.reflect.Type;

import org.json.JSONObject;

class BroadcastListener implements Response.Listener {

    final HeyApiClient helper;
    final BroadcastCallback callback;

    BroadcastListener(HeyApiClient helper, BroadcastCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver a JSONObject; any other result type throws
        // ClassCastException here, before the try block.
        parseBroadcast((JSONObject) response);
    }


    public void parseBroadcast(JSONObject jsonObject) {
        String message = helper.parseResult(jsonObject);
        Log.i("--publicBroadcast --", jsonObject.toString());
        try {
            // A non-empty message from parseResult counts as a server error, so the body is never
            // parsed in that case.
            if (!TextUtils.isEmpty(message)) {
                if (callback != null) {
                    callback.onError(message);
                }
            } else {
                Gson gson = new Gson();
                Type listType = new BroadcastTypeToken(this).getType();
                HeyBroadcastInfo broadcaseRes = gson.fromJson(jsonObject.toString(), listType);
                if (callback != null) {
                    callback.onSuccess(broadcaseRes);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }

    }
}
