/*
 * Once the fragment's layout is measured, sizes the three gradient strips to the gradient image's
 * height and parks them just off the left edge. It then starts a timer that advances them every 30
 * ms.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.view.ViewTreeObserver;

import com.elreria.android.hey.util.CommonUtils;

import java.util.Timer;

class MarqueeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BroadcastListFragment owner;
    final View view;

    MarqueeLayoutListener(BroadcastListFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the setup runs on one layout pass only and does not schedule repeated
        // tasks.
        CommonUtils.removeLayoutListener(view, this);

        owner.setViewHeight(owner.gradientLayout,
                owner.gradientImage.getHeight());
        owner.setViewHeight(owner.gradientLayout2,
                owner.gradientImage.getHeight());
        owner.setViewHeight(owner.gradientLayout3,
                owner.gradientImage.getHeight());
        // Starting at minus the strip width places the strips fully left of view; MarqueeTask
        // moves them right from there.
        owner.scrollOffset = -(owner.gradientLayout.getWidth());

        owner.gradientLayout.setTranslationX(
                owner.scrollOffset);

        owner.gradientLayout2.setTranslationX(
                owner.scrollOffset);

        owner.gradientLayout3.setTranslationX(
                owner.scrollOffset);

        if (owner.timer == null) {
            owner.timer = new Timer();
        }
        owner.timer.scheduleAtFixedRate(new MarqueeTask(this), 0,
                30);
    }
}
