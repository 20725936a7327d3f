/*
 * Drives the collapse of the fragment's floating selected-broadcast view with a spring, scaling
 * the view by the spring's current value on every update. When the spring settles at exactly 1, it
 * resets the show and expand springs and the time header offset, hides and empties the floating
 * view, and puts the selected broadcast back at index 0 before rebuilding the time tips and
 * refreshing the adapter.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class CollapseSpringListener extends SimpleSpringListener {

    final UserBroadcastListFragment owner;

    CollapseSpringListener(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float v = (float) spring.getCurrentValue();
        owner.specificView.setScaleX(v);
        owner.specificView.setScaleY(v);

        // Once isAtRest() holds and getCurrentValue() is exactly 1, the selected broadcast returns
        // to the list head before time tips are rebuilt.
        if (spring.isAtRest() && spring.getCurrentValue() == 1d) {
            owner.showAnimator.setCurrentValue(0d);
            owner.expandAnimator.setCurrentValue(0d);
            owner.timeLayout.setTranslationY(0f);
            owner.specificView.setVisibility(View.GONE);
            owner.broadcasts.add(0, owner.selectedBroadcast);
            // -1 matches no list position, so the sticky-header scroll listener treats the next
            // first visible row as changed and redraws its time.
            owner.pendingPosition = -1;
            owner.fillTimeTips(owner.broadcasts);
            owner.adapter.notifyDataSetChanged();
            owner.listView.invalidate();
            owner.specificView.removeAllViews();
        }
    }
}
