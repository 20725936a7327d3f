/*
 * Timer tick for the gradient marquee. While the fragment is not paused, it moves the shared
 * offset 15 px right and wraps it back to minus the strip width once it reaches the fragment
 * view's width. It then posts the translation to the fragment's handler. The task stops for good
 * once the first page has loaded, and also cancels its timer when the fragment is detached or has
 * no view.
 */
package com.elreria.android.hey.ui.broadcast;

import java.util.TimerTask;

class MarqueeTask extends TimerTask {
    final MarqueeLayoutListener layoutListener;

    MarqueeTask(MarqueeLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        if (!layoutListener.owner.paused) {
            // After the first page has loaded, this task cancels itself and its timer but still
            // completes the current tick.
            if (!layoutListener.owner.hasInitialLoad) {
                cancel();
                if (layoutListener.owner.timer != null) {
                    layoutListener.owner.timer.cancel();
                }
                layoutListener.owner.timer = null;
            }
            layoutListener.owner.scrollOffset += 15f;
            if (layoutListener.owner.isDetached() || layoutListener.owner.getView() == null) {
                if (layoutListener.owner.timer != null) {
                    layoutListener.owner.timer.cancel();
                }
                return;
            }

            if (layoutListener.owner.scrollOffset >= layoutListener.owner.getView().getWidth()) {
                layoutListener.owner.scrollOffset = -(layoutListener.owner.gradientLayout.getWidth());
            }
            layoutListener.owner.handler.postDelayed(
                    new MarqueeTranslateRunnable(this), 0);
        }
    }
}
