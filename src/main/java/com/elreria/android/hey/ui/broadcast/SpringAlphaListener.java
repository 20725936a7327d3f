package com.elreria.android.hey.ui.broadcast;

import android.util.Log;
import android.view.View;

class SpringAlphaListener extends com.a.a.f {

    final UserBroadcastListFragment owner;

    SpringAlphaListener(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.a.a.g spring) {
        float v = (float) spring.b();
        owner.contentLayout.setAlpha(v);

        // When b() is exactly 1 and f() holds, the loading block goes away; the empty layout
        // appears only when no broadcasts are held.
        if (v == 1f && spring.f()) {
            owner.loadingBlock.setVisibility(View.GONE);
            if (owner.broadcasts != null && owner.broadcasts.size() > 0) {

            } else {
                owner.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        Log.i("-- spring", "" + v);
    }
}
