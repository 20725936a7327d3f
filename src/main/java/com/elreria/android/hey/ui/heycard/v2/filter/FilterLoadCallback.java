/*
 * Receives the filter list of one bag for FilterDetailActivity. A non-empty list is cached in the
 * activity and its download starts at once. An error restores the download button.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import android.view.View;

import com.elreria.android.hey.logic.request.FilterListCallback;
import com.elreria.android.hey.modle.heycard.HeyFilter;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class FilterLoadCallback implements FilterListCallback {
    final FilterDetailActivity activity;

    FilterLoadCallback(FilterDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(List<HeyFilter> filtersL) {
        if (filtersL != null && filtersL.size() > 0) {
            // Caching the list lets loadFilters go straight to downloading on a later retry.
            activity.filters = filtersL;
            activity.downloadFilters(filtersL);
        } else {
            // The downloading flag is left unchanged on this path.
            ToastUtil.showToast("没有获取到下载资源");
        }
    }

    @Override
    public void onError(String error) {
        // The background is shown again and downloading cleared so the next click can retry.
        activity.loadingBgLayout.setVisibility(View.VISIBLE);
        activity.downloading = false;
        activity.setTipText("下载失败，请重试");
        ToastUtil.showToast(error);
    }
}
