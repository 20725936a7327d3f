/*
 * Handles the xUtils string response to a delete request and reports through DeleteCallback. An
 * "errcode" of 0 is success, and the optional "broadcast" object is then mapped with
 * DeleteInfoType into a HeyBroadcastInfo. Any other errcode sends "errmsg" to onError. Transport
 * errors go to onError with the throwable's message, while cancellation only shows a toast.
 */
package com.elreria.android.hey.logic.request;

import android.widget.Toast;

import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class DeleteResponseHandler implements Callback.CommonCallback<String> {

	final HeyApiClient client;
	final DeleteCallback callback;

	DeleteResponseHandler(final HeyApiClient client,
			final DeleteCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(final String responseInfo) {
		JSONObject jsonObject = null;
		// A body that is not JSON leaves jsonObject null, and the next check turns that into
		// onError(null) instead of a thrown exception.
		try {
			jsonObject = new JSONObject(responseInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		client.getErrorMessage(jsonObject);
		try {
			if (jsonObject == null || jsonObject.getInt("errcode") != 0) {
				if (callback != null) {
					callback.onError(jsonObject == null ? null : jsonObject.getString("errmsg"));
				}
			} else {
				final Gson gson = new Gson();
				final Type listType = new DeleteInfoType(this).getType();
				HeyBroadcastInfo info = null;
				// A missing or JSON-null "broadcast" still counts as success, and the callback
				// then receives a null info.
				if (jsonObject.has("broadcast") && !jsonObject.isNull("broadcast")) {
					info = gson.fromJson(jsonObject.getJSONObject("broadcast").toString(),
							listType);
				}
				if (callback != null) {
					callback.onSuccess(info);
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e.getMessage());
			}
		}

	}

	@Override
	public void onCancelled(final Callback.CancelledException cancelledException) {
		Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onError(final Throwable error, final boolean isOnCallbackThread) {
		if (callback != null) {
			callback.onError(error.getMessage());
		}
	}

}
