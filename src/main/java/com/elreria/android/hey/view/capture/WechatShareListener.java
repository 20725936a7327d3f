/*
 * Closes the popup, then shares the current page URL of ShowActivity's web view through the
 * ShareSDK platform registered as "Wechat". The URL serves as both text and URL, and the launcher
 * icon is the image. A failure reaches the user only through ShareResultListener's toast.
 */
package com.elreria.android.hey.view.capture;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.elreria.android.hey.R;

class WechatShareListener implements View.OnClickListener {
	
	final ShowActivity activity;
	final PopupWindow popupWindow;
	
	WechatShareListener(ShowActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(activity.webView.getUrl());
        sp.setShareType(4);
        sp.setUrl(activity.webView.getUrl());
        sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
        
        Platform wechat = ShareSDK.getPlatform("Wechat");
        // The listener is set before share is called, so it is already in place when the platform
        // reports the outcome.
        wechat.setPlatformActionListener(new ShareResultListener(this));
        wechat.share(sp);
	}
}
