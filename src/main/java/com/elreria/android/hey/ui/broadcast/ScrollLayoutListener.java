/*
 * Waits for a layout pass, then sizes three gradient layers to the gradient image's height and
 * parks them one layer-width left of the screen. It then schedules ScrollTimerTask every 30 ms
 * with no initial delay to sweep the layers across.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.view.ViewTreeObserver;

import com.elreria.android.hey.util.CommonUtils;

import java.util.Timer;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UserBroadcastListFragment owner;
    final View view;

    ScrollLayoutListener(UserBroadcastListFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that later layouts do not re-run this code and schedule
        // another task.
        CommonUtils.removeLayoutListener(view, this);
        // View heights are only known after layout, which is why this runs from a global layout
        // callback.
        owner.setViewHeight(owner.gradientLayout1, (owner.gradientImg.getHeight()));
        owner.setViewHeight(owner.gradientLayout2, (owner.gradientImg.getHeight()));
        owner.setViewHeight(owner.gradientLayout3, (owner.gradientImg.getHeight()));

        // Start the gradient layers just off the left edge, then sweep them across periodically.
        owner.scrollOffset = -owner.gradientLayout1.getWidth();
        owner.gradientLayout1.setTranslationX(owner.scrollOffset);
        owner.gradientLayout2.setTranslationX(owner.scrollOffset);
        owner.gradientLayout3.setTranslationX(owner.scrollOffset);

        if (owner.timer == null) {
            // An existing timer is reused, so the new task joins any task already scheduled on it.
            owner.timer = new Timer();
        }
        owner.timer.scheduleAtFixedRate(new ScrollTimerTask(this), 0, 30);
    }
}
