package com.android.dennis.logic;

import android.content.DialogInterface;

/**
 * 选择照片Dialog的监听器
 * 
 */
class PhotoDialogListener implements DialogInterface.OnClickListener {

	final BasePickPhotoActivity activity;

	PhotoDialogListener(BasePickPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index follows the item order in createPhotoDialog, where 0 is the camera and 1 is
		// the gallery. Other indices only dismiss.
		switch (which) {
			case 0:
				activity.takePhoto();
				break;
			case 1:
				activity.pickFromGallery();
				break;
		}
		dialog.dismiss();
	}

}
