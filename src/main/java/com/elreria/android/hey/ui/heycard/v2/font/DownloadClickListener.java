/*
 * Starts a bag download when the loading area is tapped; it refuses if the bag is already
 * downloaded and ignores taps while a download runs.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

import android.view.View;

import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.ToastUtil;

class DownloadClickListener implements View.OnClickListener{

	final FontDetailActivity activity;
	
	DownloadClickListener(FontDetailActivity activity){		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		if(activity.downloaded){
			ToastUtil.showToast("您已下载过，请在嘿卡中查看吧!");
			return ;
		}
		
		if(!activity.downloading){
			activity.downloading = true;
			activity.setTipText("下载中...");
			// The actual font loading begins only when this slide-out animation ends.
			activity.hideLoadingBg();
			
			AnalyticsUtils.initTracking(AppContext.getApplication(), "download_font");
		}
	}

}
