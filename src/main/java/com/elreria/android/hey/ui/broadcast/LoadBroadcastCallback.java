/*
 * Receives a page of user broadcasts for the fragment. A non-null list builds time tips, appends
 * any items to the fragment's list, refreshes the empty view, reveals the content layout, restarts
 * the banner spring from 0 to 1 and stops the gradient timer. A null list changes nothing, and an
 * error only shows its message.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.logic.request.BroadcastListCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class LoadBroadcastCallback implements BroadcastListCallback {

    final UserBroadcastListFragment owner;

    LoadBroadcastCallback(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<HeyBroadcastInfo> broadcastInfos) {

        if (broadcastInfos != null) {
            // The tips are filled from this page alone, before its items are appended.
            owner.fillTimeTips(broadcastInfos);
            // This is cleared on every non-null page; ScrollTimerTask cancels itself and the timer
            // once it sees the flag false.
            owner.canLoadMore = false;
            if (broadcastInfos.size() > 0) {
                owner.broadcasts.addAll(broadcastInfos);
                owner.refreshEmptyView();

            }
            owner.contentLayout.setVisibility(View.VISIBLE);
            owner.bannerAnimator.setCurrentValue(0d);
            owner.bannerAnimator.setEndValue(1d);

            if (owner.timer != null) {
                owner.timer.cancel();
                owner.timer = null;
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
    }
}
