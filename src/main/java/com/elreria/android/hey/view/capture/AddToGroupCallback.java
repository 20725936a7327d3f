/*
 * Reports the result of adding the current user to a discussion from a scanned group code. Both
 * outcomes show a toast, and success also closes the ShowActivity.
 */
package com.elreria.android.hey.view.capture;

import io.rong.imlib.RongIMClient;

import com.elreria.android.hey.util.ToastUtil;

// 群组相关
class AddToGroupCallback extends RongIMClient.OperationCallback {

	final ShowActivity activity;
	
	AddToGroupCallback(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		ToastUtil.showToast("添加成功");
		activity.finish();
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		ToastUtil.showToast("添加用户到群组失败 errorCode=" + errorCode);
	}
}
