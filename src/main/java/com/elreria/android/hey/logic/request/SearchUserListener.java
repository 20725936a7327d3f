package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for the user search reply, which arrives as text: a JSON array is read as a user list,
 * and any other JSON is read as an error object.
 */
class SearchUserListener implements Response.Listener {

    final HeyApiClient helper;
    final SearchCallback callback;

    SearchUserListener(HeyApiClient helper, SearchCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The response is expected to be a String, as a StringRequest delivers.
        parseSearchResult((String) response);
    }

    public void parseSearchResult(String response) {


        Log.i("--- search resp -=", response);
        try {
            // a non-array response is an error object and is handled below
            new JSONArray(response);
            Gson gson = new Gson();
            Type listType = new SearchUserListTypeToken(this).getType();
            // The raw text is parsed by Gson. The type token keeps the HeyUserInfo element type.
            ArrayList<HeyUserInfo> resultList = gson.fromJson(response.toString(), listType);
            if (callback != null) {
                callback.onSuccess(resultList);
            }
        } catch (JSONException e) {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (callback != null) {
                    // Only the "errmsg" field is passed on. If the text is not a JSON object
                    // with that field, the parse error is passed on instead.
                    callback.onError(jsonResponse.getString("errmsg"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                if (callback != null) {
                    callback.onError(e1.toString());
                }
            }
        }
    }
}
