/*
 * Parses a beacon-list reply. The reply must contain both an errcode key and an ibeacons key. The
 * ibeacons value is turned back into a string and parsed by Gson into a List of HeyMiniBeacon for
 * onSuccess. Otherwise onError receives a fixed failure text.
 */
package com.elreria.android.hey.logic.request;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BeaconsListener implements Response.Listener<JSONObject>
{
    final HeyApiClient owner;
    final BeaconListCallback callback;

    BeaconsListener(HeyApiClient client, BeaconListCallback beaconCallback)
    {
        owner = client;
        callback = beaconCallback;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        handleBeacons(response);
    }

    public void handleBeacons(JSONObject response)
    {
        // Logs the full raw reply before any check is made.
        Log.i("--API_GET_BEACONS--", response.toString());
        // Only the presence of each key is tested, and the value of errcode is not inspected. For
        // example, a reply holding errcode and ibeacons takes the parse path whatever errcode
        // holds.
        if(!response.has("errcode") || !response.has("ibeacons"))
        {
            if(callback != null)
            {
                callback.onError("请求失败");
                return;
            }
        } else
        {
            Gson gson = new Gson();
            Type type = new BeaconListTypeToken(this).getType();
            try
            {
                // JSONObject.get throws JSONException only when the key is missing, which the
                // check above has already excluded.
                List beacons = (List)gson.fromJson(response.get("ibeacons").toString(), type);
                if(callback != null)
                {
                    callback.onSuccess(beacons);
                    return;
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                callback.onError(e.getMessage());
                return;
            }
        }
    }

}
