package com.elreria.android.hey.ui.broadcast;

import java.util.TimerTask;

/**
 * Runs on the Timer thread; view updates are posted to the owner's handler rather than applied
 * here.
 */
class ScrollTimerTask extends TimerTask {

    final ScrollLayoutListener holder;

    ScrollTimerTask(ScrollLayoutListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!holder.owner.isStopped) {
            if (!holder.owner.canLoadMore) {
                cancel();
                if (holder.owner.timer != null) {
                    holder.owner.timer.cancel();
                }
                holder.owner.timer = null;
            }
            // 15 px per 30 ms tick, about 500 px per second.
            holder.owner.scrollOffset += 15f;
            if (holder.owner.isDetached() || holder.owner.getView() == null) {
                if (holder.owner.timer != null) {
                    holder.owner.timer.cancel();
                }
                return;
            }

            // Wrap around once the layers have passed the right edge.
            if (holder.owner.scrollOffset >= holder.owner.getView().getWidth()) {
                holder.owner.scrollOffset = -holder.owner.gradientLayout1.getWidth();
            }
            holder.owner.handler.postDelayed(new ScrollPostRunnable(this), 0);
        }
    }
}
