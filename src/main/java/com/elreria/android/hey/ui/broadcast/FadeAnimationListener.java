/*
 * Drives the highlighted view's scale from a spring. Once that spring settles at exactly 1, it
 * resets the other springs and the time bar offset, then hands the shared broadcast over to the
 * list.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Passes getCurrentValue() to both scale calls on the specific view layout. When isAtRest() holds
 * and getCurrentValue() is 1, the shared broadcast moves into the list.
 */
class FadeAnimationListener extends SimpleSpringListener {
    final BroadcastListFragment owner;

    FadeAnimationListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        float scale = (float) animation.getCurrentValue();
        owner.specificViewLayout.setScaleX(scale);
        owner.specificViewLayout.setScaleY(scale);
        if (animation.isAtRest() && animation.getCurrentValue() == 1) {
            owner.hideAnimator.setCurrentValue(0);
            owner.showAnimator.setCurrentValue(0);
            owner.timeLayout.setTranslationY(0.0f);

            owner.specificViewLayout.setVisibility(View.GONE);
            // Inserting at index 0 shifts every row, so time tips are recomputed over the whole
            // list before notifying the adapter. pendingPosition is set to -1 so the next scroll
            // callback refreshes the sticky time text.
            owner.broadcasts.add(0, owner.sharedBroadcast);
            owner.pendingPosition = -1;
            owner.assignTimeTips(owner.broadcasts);
            owner.adapter.notifyDataSetChanged();
            owner.listView.invalidate();
            owner.specificViewLayout.removeAllViews();
        }
    }
}
