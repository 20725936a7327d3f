/*
 * Receives the list of filter bags for MoreFilterActivity. On success it copies the list into the
 * activity, flags which bags are already stored locally, and builds the adapter. Both outcomes
 * dismiss the progress dialog that loadBags showed.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import com.elreria.android.hey.logic.request.FilterBagListCallback;
import com.elreria.android.hey.modle.heycard.HeyFilterBag;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class BagLoadCallback implements FilterBagListCallback {

    final MoreFilterActivity activity;

    BagLoadCallback(MoreFilterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(List<HeyFilterBag> gualuList) {
        // A null list leaves bags and the adapter unset, so the list keeps showing its empty view.
        // The dialog is still dismissed below.
        if (gualuList != null) {
            activity.bags = new ArrayList<>();
            activity.bags.addAll(gualuList);

            // This must run before setupAdapter, because getView reads isLoaded to pick each row's
            // download icon.
            activity.markDownloadedBags();

            activity.setupAdapter();
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(String error) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(error);
    }
}
