/*
 * Load-more trigger: it increments the page counter before requesting that page of the user's
 * broadcasts, ten per page, with the activity receiving the result.
 */
package com.elreria.android.hey.ui.broadcast;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.elreria.android.hey.logic.ServiceLocator;

class SelfBroadcastLoadMoreListener implements OnLoadMoreListener {
    final SelfBroadcastActivity activity;

    SelfBroadcastLoadMoreListener(SelfBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        ++activity.pageIndex;
        ServiceLocator.getUserInfoService().loadUserBroadcasts(activity.pageIndex, 10, null, activity);
    }
}
