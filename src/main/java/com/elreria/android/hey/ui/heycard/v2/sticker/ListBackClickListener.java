/*
 * Closes the list screen from its back icon by calling finish directly, without setting a result.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
    final MoreStickerActivity activity;

    ListBackClickListener(MoreStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
