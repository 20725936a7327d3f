/*
 * Load-more listener for the broadcast list fragment. Each trigger first advances the fragment's
 * page index, then requests that page of ten broadcasts at the fragment's coordinates, with the
 * fragment as callback.
 */
package com.elreria.android.hey.ui.broadcast;

import com.chanven.lib.cptr.b.j;
import com.elreria.android.hey.logic.ServiceLocator;

/**
 * 加载更多
 */
class BroadcastLoadMoreListener implements j{

    final BroadcastListFragment fragment;


    BroadcastLoadMoreListener(BroadcastListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.pageIndex++ ;
        ServiceLocator.getUserInfoService().loadBroadcasts(fragment.pageIndex,10,
                fragment.latitude, fragment.longitude, fragment);
    }


}
