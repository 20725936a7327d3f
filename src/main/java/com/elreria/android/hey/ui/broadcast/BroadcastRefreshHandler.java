/*
 * Restarts paging from page 1 by requesting ten broadcasts near the fragment's stored coordinates,
 * with the fragment receiving the result. It then re-enables load-more on the refresh layout.
 */
package com.elreria.android.hey.ui.broadcast;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.c_2;
import com.elreria.android.hey.logic.ServiceLocator;

class BroadcastRefreshHandler extends c_2 {
    final BroadcastListFragment owner;

    BroadcastRefreshHandler(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        owner.pageIndex = 1;
        ServiceLocator.getUserInfoService().loadBroadcasts(owner.pageIndex, 10, owner.latitude, owner.longitude, owner);

        owner.refreshLayout.setLoadMoreEnable(true);
    }
}
