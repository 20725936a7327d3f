/*
 * Receives one bag's font list for the detail screen: a non-empty list is kept on the screen and
 * its download starts, while an error restores the loading background and the not-downloaded
 * state.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

import android.view.View;

import com.elreria.android.hey.logic.request.FontListCallback;
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class DetailFontListCallback implements FontListCallback {

	final FontDetailActivity activity;
	
	DetailFontListCallback(FontDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<HeyFont> fonts) {
		
		// A null or empty list only shows a toast.
		if(fonts != null && fonts.size() > 0){
			activity.fonts = fonts;
			activity.startDownload(fonts);
		}else{
			ToastUtil.showToast("没有获取到下载资源");
		}
		
	}

	@Override
	public void onError(String error) {
		activity.loadingBgLayout.setVisibility(View.VISIBLE);
		activity.downloading = false;
		activity.setTipText("未下载");
		ToastUtil.showToast(error);
	}

}
