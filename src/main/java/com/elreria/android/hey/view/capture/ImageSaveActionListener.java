/*
 * Acts on the image action sheet. Item 0, the only item ShowActivity adds, starts loading
 * hitTestUrl through the ab chain with an ImageDownloadCallback as its target. Dismissing the
 * sheet does nothing.
 */
package com.elreria.android.hey.view.capture;

import com.d.b.ab;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ActionSheet;

class ImageSaveActionListener implements ActionSheet.ActionSheetListener {
	
	final ShowActivity activity;
	
	ImageSaveActionListener(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ActionSheet actionSheet, int which) {
		switch (which) {
		case 0:
			ToastUtil.showToast("正在下载图片...");
			ab.a(activity).a(activity.hitTestUrl).a(new ImageDownloadCallback(this));
			break;
		}
	}
	
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean active) {}
}
