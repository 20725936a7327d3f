package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import java.lang.reflect.Type;

import org.a.c_2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one broadcast response body to a HeyBroadcastInfo and reports it, or an error text, to the
 * callback, which may be null.
 */
class BroadcastInfoHandler implements org.a.b.a_2.d<String> {

	final HeyApiClient client;
	final BroadcastCallback callback;

	BroadcastInfoHandler(final HeyApiClient client,
			final BroadcastCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void c_() {

	}

	@Override
	public void a(final String responseInfo) {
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

	/**
	 * Only shows a "cancelled" toast; the callback is never called from here.
	 */
	@Override
	public void a(final org.a.b.a_2.c cancelledException) {
		Toast.makeText(c_2.b(), "cancelled", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void a(final Throwable error, final boolean isOnCallbackThread) {
		if (callback != null) {
			callback.onError(error.getMessage());
		}
	}

}
