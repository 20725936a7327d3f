/*
 * Closes the popup, then shares the current page of ShowActivity's web view through the ShareSDK
 * platform named "WechatMoments". The page URL fills the title, text, site URL and URL, and the
 * app's launcher icon is decoded as the image.
 */
package com.elreria.android.hey.view.capture;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.elreria.android.hey.R;

class MomentsShareListener implements View.OnClickListener {

	final ShowActivity activity;
	final PopupWindow popupWindow;
	
	MomentsShareListener(ShowActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View v) {
		popupWindow.dismiss();
		
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(activity.webView.getUrl());
		sp.setText(activity.webView.getUrl());
		sp.setSiteUrl(activity.webView.getUrl());
		sp.setShareType(4);
		sp.setUrl(activity.webView.getUrl());
		
		sp.setImageData(BitmapFactory.decodeResource(v.getResources(), R.mipmap.ic_launcher));
		// No action listener is set on this platform, so a failed share here produces no toast,
		// unlike the path in WechatShareListener.
		Platform moments = ShareSDK.getPlatform("WechatMoments");
		moments.share(sp);
	}
}
