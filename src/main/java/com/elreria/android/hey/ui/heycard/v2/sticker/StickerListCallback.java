/*
 * Receives the sticker list for the bag on the detail screen. A non-empty list starts the
 * downloads, and a null or empty one only shows a toast.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import android.view.View;

import com.elreria.android.hey.logic.request.StickerCallback;
import com.elreria.android.hey.modle.heycard.HeySticker;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class StickerListCallback implements StickerCallback {
    final StickerDetailActivity activity;

    StickerListCallback(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<HeySticker> results) {
        if (results != null && results.size() > 0) {
            // Stored on the activity so loadStickers reuses it on a later attempt instead of
            // requesting it again.
            activity.stickers = results;
            activity.startDownloading(results);
        } else {
            ToastUtil.showToast("没有获取到下载资源");
        }
    }

    @Override
    public void onError(String errMsg) {
        // On failure the background is shown again with a notice. downloading is cleared, so
        // another tap retries.
        activity.loadingBgLayout.setVisibility(View.VISIBLE);
        activity.downloading = false;
        activity.setTipText("未下载");
        ToastUtil.showToast(errMsg);
    }
}
