/*
 * a() restarts the fragment's paging: it sets page to 1, requests the first 10 broadcasts for
 * userId with the fragment as the callback, and turns load-more back on.
 */
package com.elreria.android.hey.ui.broadcast;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.c_2;
import com.elreria.android.hey.logic.ServiceLocator;

class RefreshHandler extends c_2 {

    final UserBroadcastListFragment owner;

    RefreshHandler(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(final PtrFrameLayout frame) {
        owner.page = 1;
        ServiceLocator.getUserInfoService().loadUserBroadcasts(owner.page, 10, owner.userId, owner);
        owner.listFrame.setLoadMoreEnable(true);
    }
}
