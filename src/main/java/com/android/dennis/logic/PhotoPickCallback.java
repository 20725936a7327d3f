package com.android.dennis.logic;

/**
 * 从相册选择或拍照的回调
 * 
 */
public interface PhotoPickCallback {

	/**
	 * This receives a file path from the camera, or a gallery path ending in a jpg, jpeg or png
	 * extension.
	 */
	void onPhotoPicked(String selectedImgPath);
	/**
	 * This receives the crop output path, or the original path if the crop file could not be
	 * created.
	 */
	void onPhotoCropped(String selectedImgPath);
}
