/*
 * Handles taps on the detail screen's loading bar, starting a bag download at most once.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import android.view.View;

import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.ToastUtil;

class DownloadClickListener implements View.OnClickListener {
    final StickerDetailActivity activity;

    DownloadClickListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An already downloaded bag only gets a toast.
        if (activity.downloaded) {
            ToastUtil.showToast("您已下载过，请在嘿卡中查看吧!");
        } else if (!activity.downloading) {
            activity.downloading = true;
            activity.setTipText("下载中...");
            activity.hideLoadingBackground();
            AnalyticsUtils.initTracking(AppContext.getApplication(), "download_sticker");
        }
    }
}
