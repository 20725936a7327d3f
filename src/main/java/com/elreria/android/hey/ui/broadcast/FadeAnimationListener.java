package com.elreria.android.hey.ui.broadcast;

import android.view.View;

/**
 * Passes b() to both scale calls on the specific view layout. When f() holds and b() is 1, the
 * shared broadcast moves into the list.
 */
class FadeAnimationListener extends com.a.a.f {
    final BroadcastListFragment owner;

    FadeAnimationListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.a.a.g animation) {
        float scale = (float) animation.b();
        owner.specificViewLayout.setScaleX(scale);
        owner.specificViewLayout.setScaleY(scale);
        if (animation.f() && animation.b() == 1) {
            owner.hideAnimator.a(0);
            owner.showAnimator.a(0);
            owner.timeLayout.setTranslationY(0.0f);

            owner.specificViewLayout.setVisibility(View.GONE);
            // Inserted at the top before tips are reassigned, so the new first row gets a header.
            // pendingPosition -1 makes the scroll listener redraw the time bar.
            owner.broadcasts.add(0, owner.sharedBroadcast);
            owner.pendingPosition = -1;
            owner.assignTimeTips(owner.broadcasts);
            owner.adapter.notifyDataSetChanged();
            owner.listView.invalidate();
            owner.specificViewLayout.removeAllViews();
        }
    }
}
