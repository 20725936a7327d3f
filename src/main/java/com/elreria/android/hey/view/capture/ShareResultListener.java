/*
 * Listens to the share that WechatShareListener starts. Only an error gives feedback, a toast
 * asking the user to try again, while completion and cancel are ignored.
 */
package com.elreria.android.hey.view.capture;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {

	final WechatShareListener shareListener;
	
	ShareResultListener(WechatShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		ToastUtil.showToast("分享失败，再试试吧!");
	}

	@Override
	public void onCancel(Platform platform, int i) {

	}
}
