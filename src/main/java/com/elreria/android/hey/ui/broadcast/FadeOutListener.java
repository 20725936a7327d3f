package com.elreria.android.hey.ui.broadcast;

import android.view.View;

/**
 * Passes b() to the content layout. When b() is 1 and f() holds, it hides the loading block and
 * shows the empty view if broadcasts is null or empty.
 */
class FadeOutListener extends com.a.a.f {
    final BroadcastListFragment owner;

    FadeOutListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.a.a.g animation) {
        float scale = (float) (animation.b());
        owner.contentLayout.setAlpha(scale);

        if (scale == 1 && animation.f()) {
            owner.loadingBlock.setVisibility(View.GONE);
            if (owner.broadcasts == null || owner.broadcasts.size() <= 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
