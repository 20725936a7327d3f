/*
 * Pull-to-refresh handler that resets paging to the first page and reloads the user's broadcasts,
 * ten per page, with the activity receiving the result.
 */
package com.elreria.android.hey.ui.broadcast;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.elreria.android.hey.logic.ServiceLocator;

class SelfBroadcastRefreshHandler extends PtrDefaultHandler {
    final SelfBroadcastActivity activity;

    SelfBroadcastRefreshHandler(SelfBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // After this reset, the next load-more increments the counter to page 2.
        activity.pageIndex = 1;
        ServiceLocator.getUserInfoService().loadUserBroadcasts(activity.pageIndex, 10, null, activity);
    }
}
