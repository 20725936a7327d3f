package com.elreria.android.hey.ui.broadcast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

/**
 * Passes getCurrentValue() with range 0..1 and targets 0..maxAlpha for the list, and -height..0
 * for the time bar. The view collapses when isAtRest() holds and getCurrentValue() equals 1.
 */
class SlideAnimationListener extends SimpleSpringListener {
    final BroadcastListFragment owner;
    final int maxAlpha;

    SlideAnimationListener(BroadcastListFragment owner, int maxAlpha) {
        this.owner = owner;
        this.maxAlpha = maxAlpha;
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        float alpha = (float) SpringUtil.mapValueFromRangeToRange(animation.getCurrentValue(), 0.0, 1.0, 0, maxAlpha);
        owner.listView.setTranslationY(alpha);
        float offset = (float) SpringUtil.mapValueFromRangeToRange(animation.getCurrentValue(), 0.0, 1.0, -owner.timeLayout.getHeight(), 0);
        owner.timeLayout.setTranslationY(offset);
        if (animation.isAtRest() && animation.getCurrentValue() == 1) {
            owner.collapseSpecificView();
        }
    }
}
