/*
 * Shows the default-notification result for HomeActivity in a NoticeDialog whose buttons are
 * handled by NoticeActionListener. On error, the message is shown as a toast instead.
 */
package com.elreria.android.hey.ui.home;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.logic.request.NotificationCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultNotificationResult;
import com.elreria.android.hey.ui.dialog.NoticeDialog;
import com.elreria.android.hey.util.ToastUtil;

class NotificationResultCallback implements NotificationCallback {
	final HomeActivity activity;

	NotificationResultCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(DefaultNotificationResult result) {
		// Clears the application-wide initialized flag before the dialog is built.
		HeyApplication.initialized = false;
		NoticeDialog noticeDialog = NoticeDialog.create(activity);
		noticeDialog.setListener(new NoticeActionListener(this, result));
		// The result and its action must be non-null here, since both are dereferenced for the
		// title.
		noticeDialog.setItems(result.getPages(), result.getAction().getTitle());
		noticeDialog.show();
	}

	@Override
	public void onError(String error) {
		ToastUtil.showToast(error);
	}

}
