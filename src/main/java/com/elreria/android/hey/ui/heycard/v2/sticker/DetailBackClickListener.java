/*
 * Sends the detail screen's back icon through onBackPressed, so this exit also reports RESULT_OK
 * once downloaded.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final StickerDetailActivity activity;

    DetailBackClickListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
