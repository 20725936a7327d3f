/*
 * Handles a version-check reply given as a JSON object. The reply is logged, then parsed with Gson
 * into a HeyAppInfo, which goes to AppInfoCallback.onSuccess. A null reply reports a fixed error
 * text through onError.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyAppInfo;

import java.lang.reflect.Type;

import org.json.JSONObject;

class VersionCheckListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final AppInfoCallback callback;

	VersionCheckListener(HeyApiClient client, AppInfoCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		Log.i("--version check",response.toString());
		
		// The null branch is the only path to onError here; every other outcome either succeeds or
		// calls nothing.
		if(response==null){
			if (callback != null) {
				callback.onError("没有获取到结果");
			}
		}else{
			// An empty reply text or a null Gson result fires no callback, so the caller must not
			// wait on one.
			if(!TextUtils.isEmpty(response.toString())){
				Gson gson = new Gson();

				Type type = new VersionCheckTypeToken(this).getType();

				HeyAppInfo appInfo = gson.fromJson(response.toString(), type);
				if (appInfo != null) {
					if (callback != null) {
						callback.onSuccess(appInfo);
					}
				}
			}
		}
	}

}
