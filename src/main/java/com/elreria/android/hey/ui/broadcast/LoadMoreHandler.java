/*
 * Requests the next page of comments: a() raises the activity's shared pageIndex by one, then asks
 * for 10 items of that page with the activity as the callback.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.ServiceLocator;

class LoadMoreHandler implements com.chanven.lib.cptr.b.j {

    final BroadcastDetailActivity activity;

    LoadMoreHandler(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.pageIndex += 1;
        ServiceLocator.getUserInfoService().loadBroadcastComments(activity.pageIndex, 10, activity.bid, activity);
    }
}
