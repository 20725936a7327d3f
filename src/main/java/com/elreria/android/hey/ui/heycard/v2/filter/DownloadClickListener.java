/*
 * Starts a download from the detail screen's bottom bar. If the bag is already downloaded, it only
 * shows a toast. Otherwise it sets the downloading flag, slides the progress background away and
 * logs an analytics event.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import android.view.View;

import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.ToastUtil;

class DownloadClickListener implements View.OnClickListener {
    final FilterDetailActivity activity;

    DownloadClickListener(FilterDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.downloaded) {
            ToastUtil.showToast("您已下载过，请在嘿卡中查看吧!");
            return;
        }

        // The flag stops repeated taps from starting another download while one runs. The network
        // work starts only when the slide animation ends, through MoveAnimationListener calling
        // loadFilters.
        if (!activity.downloading) {
            activity.downloading = true;
            activity.setTipText("下载中...");
            activity.slideOutLoading();
            AnalyticsUtils.initTracking(AppContext.getApplication(), "download_filter");
        }
    }
}
