/*
 * Implements ap for ImageSaveActionListener. The a method that takes a Bitmap writes it under
 * hey/hey_image on external storage, requests a media scan of the new file, and reports the
 * outcome by toast. The a method that takes only a Drawable shows a download-failure toast, and b
 * does nothing.
 */
package com.elreria.android.hey.view.capture;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.d.b.ab;
import com.d.b.ap;
import com.elreria.android.hey.util.ImageUtils;
import com.elreria.android.hey.util.ToastUtil;

import java.io.File;
import java.io.IOException;

class ImageDownloadCallback implements ap {

	final ImageSaveActionListener imageListener;
	
	ImageDownloadCallback(ImageSaveActionListener imageListener) {
		this.imageListener = imageListener;
	}
	
	@Override
	public void b(Drawable placeHolderDrawable) {}
	
	@Override
	public void a(Bitmap bitmap, ab.d from) {
		File imgPath = null;
		try {
			// The file name is the current time in milliseconds, so saves made in different
			// milliseconds get different names. A failed write shows a toast and returns before
			// any scan.
			imgPath = ImageUtils.write(bitmap, "" + (System.currentTimeMillis()),
					Environment.getExternalStorageDirectory().getAbsolutePath() + "/hey/hey_image");

		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.showToast("保存图片失败!");
			return;
		}

		Log.i("--- scan img path = ", imgPath.getAbsolutePath());
		ImageUtils.scanMediaFile(imageListener.activity.getApplication(), imgPath.getAbsolutePath());
		Log.i("-- imgPath--",imgPath.getAbsolutePath());

		// Success is judged only by whether the written file exists after the scan request.
		if(imgPath.exists()){
			ToastUtil.showToast("图片已经保存到您的手机");
		} else {
			ToastUtil.showToast("保存图片失败!");
		}
	}
	
	@Override
	public void a(Drawable errorDrawable) {
		ToastUtil.showToast("图片下载失败");
	}
}
