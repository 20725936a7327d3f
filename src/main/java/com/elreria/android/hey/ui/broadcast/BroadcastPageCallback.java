/*
 * Handles a page of broadcasts from the list request. The new items get time tips and are appended
 * to the fragment's list, then the content is faded in and the marquee timer is stopped.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class BroadcastPageCallback implements com.elreria.android.hey.logic.request.BroadcastListCallback {
    final BroadcastListFragment owner;

    BroadcastPageCallback(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<HeyBroadcastInfo> infos) {
        if (infos != null) {
            owner.assignTimeTips(infos);
            // Clearing this flag also makes a running marquee task cancel itself on its next tick.
            // A null page leaves all state untouched, while an empty page still reveals the
            // content.
            owner.hasInitialLoad = false;

            if (infos.size() > 0) {
                owner.broadcasts.addAll(infos);
                owner.refreshEmptyState();
            }

            owner.contentLayout.setVisibility(View.VISIBLE);
            owner.loadAnimator.setCurrentValue(0);
            owner.loadAnimator.setEndValue(1);

            if (owner.timer != null) {
                owner.timer.cancel();
                owner.timer = null;
            }
        }
    }

    @Override
    public void onError(String err) {
        ToastUtil.showToast(err);
    }
}
