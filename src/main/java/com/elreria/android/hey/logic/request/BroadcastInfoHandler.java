/*
 * Handles an xUtils string response for a single broadcast and reports it through
 * BroadcastCallback. onSuccess parses the body as JSON, asks the HeyApiClient for an error
 * message, and either forwards that message or maps the whole object to a HeyBroadcastInfo with
 * BroadcastInfoType. A body that is not JSON, a Gson failure or a transport error all end in
 * callback.onError. Cancellation only shows a toast and does not notify the callback.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class BroadcastInfoHandler implements Callback.CommonCallback<String> {

	final HeyApiClient client;
	final BroadcastCallback callback;

	BroadcastInfoHandler(final HeyApiClient client,
			final BroadcastCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(final String responseInfo) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(responseInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e.getMessage());
			}
			return;
		}
		// Any non-empty message from the client counts as a server failure, so the body is not
		// mapped.
		final String errmsg = client.getErrorMessage(jsonObject);
		try {
			if (!TextUtils.isEmpty(errmsg)) {
				if (callback != null) {
					callback.onError(errmsg);
				}
			} else {
				final Gson gson = new Gson();
				final Type listType = new BroadcastInfoType(this).getType();
				final HeyBroadcastInfo info = gson.fromJson(jsonObject.toString(),
						listType);
				if (callback != null) {
					callback.onSuccess(info);
				}
			}
		} catch (final Exception e) {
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
