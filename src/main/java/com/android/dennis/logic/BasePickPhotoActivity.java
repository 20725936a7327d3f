package com.android.dennis.logic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.dennis.util.StorageUtils;
import com.android.dennis.util.UriPathResolver;
import com.android.volley.R;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.ui.heycard.HeyCameraActivity;

import java.io.File;
import java.io.IOException;

/**
 * 配置允许用户从相册或相机中选择图片
 */
public abstract class BasePickPhotoActivity extends BaseActivity implements PhotoPickCallback {
	/**
	 * Each code is tied to its source, not its name. 101 is the in-app camera, 102 is the gallery
	 * before KitKat, 103 is the gallery from KitKat on, and 104 is the crop.
	 */
	private static final int REQUEST_SYSTEM_PHOTO_LIBRARY = 101;
	private static final int REQUEST_CAMERA = 102;
	private static final int REQUEST_SYSTEM_PHOTO_LIBRARY_NEW = 103;
	private static final int REQUEST_SYSTEM_PHOTO_CROP = 104;

	private File currentFile;
	private File cropFile;

	// 选择照片Dialog
	private Dialog photoDialog;

	/**
	 * The dialog is built once and reused, so it is shown again only if not already visible.
	 */
	public void showPhotoDialog() {
		photoDialog = createPhotoDialog();
		if (!photoDialog.isShowing()) {
			photoDialog.show();
		}
	}

	// PhotoDialog
	protected Dialog createPhotoDialog() {
		if (photoDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.dialog_title_select_photo));
			// The item order must match PhotoDialogListener, where 0 is take photo and 1 is the
			// gallery.
			builder.setSingleChoiceItems(new String[] {
					getString(R.string.dialog_option_take_photo), "相册"
			}, 0, new PhotoDialogListener(this));
			photoDialog = builder.create();
		}
		return photoDialog;
	}

	public Dialog getPhotoDialog() {
		return photoDialog;
	}

	/**
	 * 从相册选择
	 */
	public void pickFromGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("scale", false);
			intent.putExtra("return-data", false);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("scaleUpIfNeeded", true);
			
			// The request code chooses the path resolver in onActivityResult. Below KitKat it uses
			// getPathFromActivity, and from 4.4 on it uses getPathFromUri.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
				startActivityForResult(intent, REQUEST_CAMERA);// gallery
			}else{// 4.4
				startActivityForResult(intent, REQUEST_SYSTEM_PHOTO_LIBRARY_NEW);
			}						
			
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "打开Gallery失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 进入相机拍照
	 */
	public void takePhoto() {
		// HeyCameraActivity returns the photo path in the KEY_PHOTO string extra.
		Intent intent = new Intent(this, HeyCameraActivity.class);
		intent.putExtra("KEY_PHOTO", true);// 相机进行拍照
		startActivityForResult(intent, REQUEST_SYSTEM_PHOTO_LIBRARY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These fields are restored so the crop result can still be found if the activity was
		// recreated while the cropper was in front.
		if (savedInstanceState != null) {
			currentFile = (File) savedInstanceState.getSerializable("curFile");
			cropFile = (File) savedInstanceState.getSerializable("cropFile");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (currentFile != null) {
			outState.putSerializable("curFile", currentFile);
		}
		if (cropFile != null){
			outState.putSerializable("cropFile", cropFile);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel, only the two gallery codes call onPickFailed. Camera and crop cancels pass
		// silently.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_SYSTEM_PHOTO_LIBRARY:
					if (data != null && data.hasExtra("KEY_PHOTO")) {
						String path = data.getStringExtra("KEY_PHOTO");
						onPhotoPicked(path);
					} else {
						Toast.makeText(BasePickPhotoActivity.this, "处理图片失败", Toast.LENGTH_LONG)
								.show();
					}
					break;
				case REQUEST_SYSTEM_PHOTO_LIBRARY_NEW:
				case REQUEST_CAMERA:
					if (data != null && data.getData() != null) {

						String realPathFromUri = "";
						if (REQUEST_CAMERA == requestCode) {
							realPathFromUri = UriPathResolver.getPathFromActivity(this,
									data.getData());
						}else if (REQUEST_SYSTEM_PHOTO_LIBRARY_NEW == requestCode){
							realPathFromUri = UriPathResolver.getPathFromUri(this,
									data.getData());
						}
						
						if (TextUtils.isEmpty(realPathFromUri)) {
							showToast("无法选择该图片");
							return;
						}
						// The extension check is case-sensitive. It accepts only all-lowercase or
						// all-uppercase forms, so ".Jpg" is rejected.
						if (!realPathFromUri.endsWith(".jpg")&&
							!realPathFromUri.endsWith(".png")&&
							!realPathFromUri.endsWith(".jpeg")&&
							!realPathFromUri.endsWith(".JPG")&&
							!realPathFromUri.endsWith(".PNG")&&
							!realPathFromUri.endsWith(".JPEG")) {
							ToastUtil.showToast("图片格式不正确!");
						} else {
							onPhotoPicked(realPathFromUri);
						}
					
					} else {
						showToast("无法选择该图片");
					}
					break;
				case REQUEST_SYSTEM_PHOTO_CROP:
					
					// The cropped image is read from cropFile, not from the result intent.
					if (cropFile != null){
						onPhotoCropped(cropFile.getAbsolutePath());
					}else{
						showToast("处理图片失败");
					}	
					break;
			}
		} else {
			switch (requestCode) {
				case REQUEST_CAMERA:					
				case REQUEST_SYSTEM_PHOTO_LIBRARY_NEW:
					onPickFailed();
					break;
			}
		}
	}

	/**
	 * 跳转裁剪
	 */
	public void cropPhoto(String picPath, int x, int y) {

		File orgFile = new File(picPath);
		String cacheFile = StorageUtils.getCachePath(this, "upload");
		new File(cacheFile).mkdirs();

		// The name is whole seconds since the epoch, e.g. 1700000000123 ms gives "1700000000.jpg".
		// Two crops within one second share a file.
		cropFile = new File(String.format("%s/%d.jpg", cacheFile,
				System.currentTimeMillis() / 1000));
		try {
			cropFile.createNewFile();
		} catch (IOException e) {
			// This reports the original path as the cropped one, and no crop is started.
			onPhotoCropped(picPath);
			e.printStackTrace();
			return;
		}

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(orgFile), "image/*");
		intent.putExtra("crop", "true");
		// Aspect and output use the same values, e.g. 300 and 300 give a 300x300 square.
		intent.putExtra("aspectX", x);
		intent.putExtra("aspectY", y);
		intent.putExtra("outputX", x);
		intent.putExtra("outputY", y);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("output", Uri.fromFile(cropFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		startActivityForResult(intent, REQUEST_SYSTEM_PHOTO_CROP);
	}

	/**
	 * This is a no-op by default, and subclasses override it to react to a cancelled gallery pick.
	 */
	public void onPickFailed() {

	}
}
