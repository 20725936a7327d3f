package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Passes getCurrentValue() to the content layout. When getCurrentValue() is 1 and isAtRest() holds,
 * it hides the loading block and shows the empty view if broadcasts is null or empty.
 */
class FadeOutListener extends SimpleSpringListener {
    final BroadcastListFragment owner;

    FadeOutListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        float scale = (float) (animation.getCurrentValue());
        owner.contentLayout.setAlpha(scale);

        if (scale == 1 && animation.isAtRest()) {
            owner.loadingBlock.setVisibility(View.GONE);
            if (owner.broadcasts == null || owner.broadcasts.size() <= 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
