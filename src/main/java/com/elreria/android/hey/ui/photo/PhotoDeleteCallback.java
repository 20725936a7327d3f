/*
 * Handles the outcome of deleting one photo from PhotoViewerActivity, updating the activity's
 * photo list, counters, pager and title when the delete succeeds.
 */
package com.elreria.android.hey.ui.photo;

import com.elreria.android.hey.logic.request.DeletePhotoCallback;
import com.elreria.android.hey.util.ToastUtil;

class PhotoDeleteCallback implements DeletePhotoCallback {
	final PhotoViewerActivity activity;
	final int position;

	PhotoDeleteCallback(PhotoViewerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onError(String errorMsg) {
		activity.dismissProgressDialog();
	}

	@Override
	public void onComplete() {
		activity.photos.remove(position);
		activity.photoCount = activity.photos.size();
		ToastUtil.showToast("照片已删除!");
		activity.dataChanged = true;
		activity.maxCount--;
		activity.refreshAdapter();
		// The pager keeps the same index and wraps at the end. Deleting index 2 of 3 leaves 2
		// photos, so 2 % 2 = 0 shows the first photo and the title reads 1/2.
		activity.viewPager.setCurrentItem(position % activity.photoCount);
		activity.titleText.setText(position % activity.photoCount + 1 + "/"
				+ activity.photoCount);
		activity.dismissProgressDialog();
	}
}
