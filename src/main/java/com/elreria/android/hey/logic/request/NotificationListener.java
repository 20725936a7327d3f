/*
 * Parses a notification reply. The reply must carry both a pages key and an action key. The whole
 * reply is then parsed by Gson into a DefaultNotificationResult for onSuccess. Otherwise onError
 * receives a fixed failure text.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.jsonresult.DefaultNotificationResult;

import java.lang.reflect.Type;

import org.json.JSONObject;

class NotificationListener implements Response.Listener<JSONObject>
{
    final HeyApiClient owner;
    final NotificationCallback callback;

    NotificationListener(HeyApiClient client, NotificationCallback notificationCallback)
    {
        owner = client;
        callback = notificationCallback;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        handleNotification(response);
    }

    public void handleNotification(JSONObject response)
    {
        // Logs the full raw reply before any check is made.
        Log.i("--Notification--", response.toString());
        // Both keys must be present, but their values are not validated here; the field mapping is
        // left to Gson.
        if(!response.has("pages") || !response.has("action"))
        {
            if(callback != null)
            {
                callback.onError("请求失败");
                return;
            }
        } else
        {
            Gson gson = new Gson();
            Type type = new NotificationResultTypeToken(this).getType();
            // Unlike the author listener, no JSONException can arise on this path, so there is no
            // try block.
            DefaultNotificationResult result = (DefaultNotificationResult)gson.fromJson(response.toString(), type);
            if(callback != null)
            {
                callback.onSuccess(result);
                return;
            }
        }
    }
}
