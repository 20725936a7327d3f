/*
 * Reloads the detail screen's comments from the start: a(frame) sets the shared pageIndex back to
 * 1 and requests 10 comments, with the activity itself as the callback.
 */
package com.elreria.android.hey.ui.broadcast;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.c_2;
import com.elreria.android.hey.logic.ServiceLocator;

/**
 * 下拉刷新主人帖
 *
 */
class DetailRefreshHandler extends c_2 {

    final BroadcastDetailActivity activity;

    DetailRefreshHandler(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        activity.pageIndex = 1;
        ServiceLocator.getUserInfoService().loadBroadcastComments(activity.pageIndex, 10, activity.bid, activity);
    }
}
