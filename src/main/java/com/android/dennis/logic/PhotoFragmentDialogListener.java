package com.android.dennis.logic;

import android.content.DialogInterface;

/**
 * 选择照片Dialog的监听器
 * 
 * 
 */
class PhotoFragmentDialogListener implements DialogInterface.OnClickListener {

	final BasePickPhotoFragment fragment;

	PhotoFragmentDialogListener(BasePickPhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index follows the item order in BasePickPhotoFragment.createPhotoDialog, where 0 is
		// the camera and 1 is the gallery.
		switch (which) {
			case 0:
				fragment.takePhoto();
				break;
			case 1:
				fragment.pickFromGallery();
				break;
		}
		dialog.dismiss();
	}

}
