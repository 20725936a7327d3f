/*
 * Handles the server reply with the sticker bags for the list screen.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import com.elreria.android.hey.logic.request.StickerBagCallback;
import com.elreria.android.hey.modle.heycard.HeyStickerBag;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class BagLoadCallback implements StickerBagCallback {
    final MoreStickerActivity activity;

    BagLoadCallback(MoreStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<HeyStickerBag> bags) {
        // A null list keeps any earlier bags and adapter; in every case the progress dialog opened
        // by loadBags is dismissed.
        if (bags != null) {
            // Copied into a fresh list and marked against the local database before the adapter is
            // built, so each row gets the right download icon on its first draw.
            activity.bags = new ArrayList<>();
            activity.bags.addAll(bags);
            activity.updateLoadedState();
            activity.bindAdapter();
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(String errMsg) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(errMsg);
    }
}
