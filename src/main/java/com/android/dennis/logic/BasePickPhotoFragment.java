package com.android.dennis.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
public abstract class BasePickPhotoFragment extends BaseFragment implements PhotoPickCallback {

	/**
	 * These values match BasePickPhotoActivity, and each code is tied to its source, not its name.
	 */
	private static final int REQUEST_SYSTEM_PHOTO_LIBRARY_NEW = 103;
	private static final int REQUEST_SYSTEM_PHOTO_CROP = 104;
	private static final int REQUEST_CAMERA = 102;
	private static final int REQUEST_SYSTEM_PHOTO_LIBRARY = 101;

	private File currentFile;
	private File cropFile;
	private Dialog photoDialog;

	public void showPhotoDialog() {
		photoDialog = createPhotoDialog();
		if (!photoDialog.isShowing()) {
			photoDialog.show();
		}
	}

	// PhotoDialog
	protected Dialog createPhotoDialog() {
		if (photoDialog == null) {
			// The fragment must be attached, since getActivity supplies the context.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.dialog_title_select_photo));
			builder.setSingleChoiceItems(new String[]{
							getString(R.string.dialog_option_take_photo), "相册"
					}, 0,
					new PhotoFragmentDialogListener(this));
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

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				// When nested, the parent starts the request, so the result reaches the parent's
				// onActivityResult and must be passed down to arrive here.
				if (getParentFragment() != null){
					getParentFragment().startActivityForResult(intent, REQUEST_CAMERA);// gallery
				}else{
					startActivityForResult(intent, REQUEST_CAMERA);
				}
			} else {// 4.4
				if (getParentFragment() != null){
					getParentFragment().startActivityForResult(intent, REQUEST_SYSTEM_PHOTO_LIBRARY_NEW);
				}else {
					startActivityForResult(intent, REQUEST_SYSTEM_PHOTO_LIBRARY_NEW);
				}

			}

		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), "打开Gallery失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 进入相机拍照
	 */
	public void takePhoto() {
		Intent intent = new Intent(getActivity(), HeyCameraActivity.class);
		intent.putExtra("KEY_PHOTO", true);// 相机进行拍照
		// The camera request is always started from this fragment, even when nested.
		startActivityForResult(intent, REQUEST_SYSTEM_PHOTO_LIBRARY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick sends no callback here.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_SYSTEM_PHOTO_LIBRARY:
					if (data != null && data.hasExtra("KEY_PHOTO")) {
						String path = data.getStringExtra("KEY_PHOTO");

						onPhotoPicked(path);
					} else {
						Toast.makeText(getActivity(), "处理图片失败", Toast.LENGTH_LONG)
								.show();
					}
					break;
				case REQUEST_SYSTEM_PHOTO_LIBRARY_NEW:
				case REQUEST_CAMERA:
					if (data != null && data.getData() != null) {

						String realPathFromUri = "";
						if (REQUEST_CAMERA == requestCode) {
							realPathFromUri = UriPathResolver.getPathFromActivity(
									getActivity(), data.getData());
						} else if (REQUEST_SYSTEM_PHOTO_LIBRARY_NEW == requestCode) {
							realPathFromUri = UriPathResolver.getPathFromUri(getActivity(),
									data.getData());
						}
						
						if (TextUtils.isEmpty(realPathFromUri)) {
							Toast.makeText(getActivity(), "无法选择该图片", Toast.LENGTH_LONG).show();
							return;
						}

						// The extension check is case-sensitive. It accepts only all-lowercase or
						// all-uppercase forms.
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
						Toast.makeText(getActivity(), "无法选择该图片", Toast.LENGTH_LONG).show();
					}
					break;

				case REQUEST_SYSTEM_PHOTO_CROP:

					// The cropped image is read from cropFile, not from the result intent.
					if (cropFile != null) {
						onPhotoCropped(cropFile.getAbsolutePath());
					} else {
						Toast.makeText(getActivity(), "处理图片失败", Toast.LENGTH_LONG).show();
					}
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			currentFile = (File) savedInstanceState.getSerializable("curFile");
			cropFile = (File) savedInstanceState.getSerializable("cropFile");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (currentFile != null) {
			outState.putSerializable("curFile", currentFile);
		}
		if (cropFile != null) {
			outState.putSerializable("cropFile", cropFile);
		}
	}

	/**
	 * 跳转裁剪
	 */
	public void cropPhoto(String picPath, int x, int y) {
		File orgFile = new File(picPath);
		String cacheFile = StorageUtils.getCachePath(getActivity(), "upload");
		new File(cacheFile).mkdirs();

		// The name is whole seconds since the epoch, e.g. 1700000000123 ms gives "1700000000.jpg".
		// Crops within one second share a file.
		cropFile = new File(String.format("%s/%d.jpg", cacheFile,
				System.currentTimeMillis() / 1000));
		try {
			cropFile.createNewFile();
		} catch (IOException e) {
			// On failure, the original path is reported as the cropped one and no crop is started.
			onPhotoCropped(picPath);
			e.printStackTrace();
			Log.e("--doCropPhoto ", "裁剪图片　fail");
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
		// The output is JPEG, matching the .jpg file name.
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_SYSTEM_PHOTO_CROP);
	}

}
