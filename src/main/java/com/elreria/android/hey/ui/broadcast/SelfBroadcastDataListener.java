/*
 * Receives a page of the user's own broadcasts and appends it to the activity's list, refreshing
 * the view only when the page has items.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.BroadcastListCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class SelfBroadcastDataListener implements BroadcastListCallback {
    final SelfBroadcastActivity activity;

    SelfBroadcastDataListener(SelfBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<HeyBroadcastInfo> broadcastInfos) {
        if (broadcastInfos != null) {
            // Time tips are computed even for an empty page; a null page skips both steps.
            activity.setTimeTips(broadcastInfos);
            if (broadcastInfos.size() > 0) {
                activity.broadcasts.addAll(broadcastInfos);
                activity.refreshList();
            }
        }
        // The dialog is dismissed on every success path, including null and empty pages.
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(String message) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(message);
    }
}
