/*
 * Receives a bitmap load result for PhotoViewerActivity. Both outcome methods close the progress
 * dialog; one then saves the bitmap and the other shows a retry toast.
 */
package com.elreria.android.hey.ui.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.d.b.ab;
import com.d.b.ap;
import com.elreria.android.hey.util.ToastUtil;

class PhotoLoadCallback implements ap {
	final PhotoViewerActivity activity;

	PhotoLoadCallback(PhotoViewerActivity activity) {
		this.activity = activity;
	}

	public void b(Drawable drawable) {
	}

	public void a(Drawable drawable) {
		activity.dismissProgressDialog();
		ToastUtil.showToast("图片生成失败，请重试!");
	}

	public void a(Bitmap bitmap, ab.d loadedFrom) {
		activity.dismissProgressDialog();
		activity.saveBitmap(bitmap);
	}
}
