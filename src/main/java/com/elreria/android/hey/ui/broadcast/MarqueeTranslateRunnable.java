package com.elreria.android.hey.ui.broadcast;

/**
 * Reads the shared offset when it runs, not when posted, and applies the same value to all three
 * layers.
 */
class MarqueeTranslateRunnable implements Runnable {
    final MarqueeTask task;

    MarqueeTranslateRunnable(MarqueeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        com.c.c.a_2.g(task.layoutListener.owner.gradientLayout2, task.layoutListener.owner.scrollOffset);
        com.c.c.a_2.g(task.layoutListener.owner.gradientLayout, task.layoutListener.owner.scrollOffset);
        com.c.c.a_2.g(task.layoutListener.owner.gradientLayout3, task.layoutListener.owner.scrollOffset);
    }
}
