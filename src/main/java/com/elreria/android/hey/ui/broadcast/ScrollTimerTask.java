/*
 * On each tick while the fragment is not stopped, advances the gradient offset by 15px and posts
 * its application to the views. At 30 ms per tick, that moves a layer about 500px per second.
 */
package com.elreria.android.hey.ui.broadcast;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {

    final ScrollLayoutListener listener;

    ScrollTimerTask(ScrollLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.owner.isStopped) {
            // Once canLoadMore is false, the task and the timer are cancelled, though this tick
            // still advances the offset and posts.
            if (!listener.owner.canLoadMore) {
                cancel();
                if (listener.owner.timer != null) {
                    listener.owner.timer.cancel();
                }
                listener.owner.timer = null;
            }
            listener.owner.scrollOffset += 15f;
            // A detached fragment or a missing view stops the timer and skips the view update.
            if (listener.owner.isDetached() || listener.owner.getView() == null) {
                if (listener.owner.timer != null) {
                    listener.owner.timer.cancel();
                }
                return;
            }

            // Wrap around once the layers have passed the right edge.
            if (listener.owner.scrollOffset >= listener.owner.getView().getWidth()) {
                listener.owner.scrollOffset = -listener.owner.gradientLayout1.getWidth();
            }
            listener.owner.handler.postDelayed(new ScrollPostRunnable(this), 0);
        }
    }
}
