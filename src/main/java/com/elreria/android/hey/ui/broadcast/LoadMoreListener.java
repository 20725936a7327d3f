/*
 * a() advances the fragment's page and requests 10 user broadcasts for its userId, with the
 * fragment as the callback.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.ServiceLocator;

class LoadMoreListener implements com.chanven.lib.cptr.b.j {

    final UserBroadcastListFragment owner;

    LoadMoreListener(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // The page is incremented before the call; RefreshHandler resets it to 1.
        owner.page ++;
        ServiceLocator.getUserInfoService().loadUserBroadcasts(owner.page, 10, owner.userId, owner);
    }
}
