package com.elreria.android.hey.ui.broadcast;

import android.util.Log;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class SpringAlphaListener extends SimpleSpringListener {

    final UserBroadcastListFragment owner;

    SpringAlphaListener(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float v = (float) spring.getCurrentValue();
        owner.contentLayout.setAlpha(v);

        // When getCurrentValue() is exactly 1 and isAtRest() holds, the loading block goes away;
        // the empty layout appears only when no broadcasts are held.
        if (v == 1f && spring.isAtRest()) {
            owner.loadingBlock.setVisibility(View.GONE);
            if (owner.broadcasts != null && owner.broadcasts.size() > 0) {

            } else {
                owner.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        Log.i("-- spring", "" + v);
    }
}
