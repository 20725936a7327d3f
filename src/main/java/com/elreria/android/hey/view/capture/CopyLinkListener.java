/*
 * Closes the popup, then copies the URL currently shown in ShowActivity's web view to the
 * clipboard as plain text and confirms with a toast.
 */
package com.elreria.android.hey.view.capture;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.elreria.android.hey.util.ToastUtil;

class CopyLinkListener implements View.OnClickListener {

	final ShowActivity activity;
	final PopupWindow popupWindow;
	
	CopyLinkListener(ShowActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View v) {
		popupWindow.dismiss();
		
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The label "text" is only the clip's description; the URL is its content.
		ClipData clipData = ClipData.newPlainText("text", activity.webView.getUrl());
		clipboard.setPrimaryClip(clipData);
		ToastUtil.showToast("链接已复制");
	}
}
