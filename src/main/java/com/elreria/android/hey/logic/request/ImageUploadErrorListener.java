/*
 * Reports any failed image upload to ImageUploadCallback.onUploadFailed with one fixed text. The
 * VolleyError is not read, so every failure looks the same to the caller.
 */
package com.elreria.android.hey.logic.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class ImageUploadErrorListener implements Response.ErrorListener {
	
	final com.elreria.android.hey.logic.request.HeyApiClient client;
	final ImageUploadCallback callback;

	ImageUploadErrorListener(com.elreria.android.hey.logic.request.HeyApiClient client,
			ImageUploadCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {

		if (callback != null) {
			callback.onUploadFailed("图片上传失败");
		}
		
	}
}
