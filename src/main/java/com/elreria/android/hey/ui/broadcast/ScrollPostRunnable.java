package com.elreria.android.hey.ui.broadcast;

/**
 * Applies the current scrollOffset to all three gradient layers on the handler's thread.
 */
class ScrollPostRunnable implements Runnable {

    final ScrollTimerTask task;

    ScrollPostRunnable(ScrollTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        com.c.c.a_2.g(task.holder.owner.gradientLayout2, task.holder.owner.scrollOffset);
        com.c.c.a_2.g(task.holder.owner.gradientLayout1, task.holder.owner.scrollOffset);
        com.c.c.a_2.g(task.holder.owner.gradientLayout3, task.holder.owner.scrollOffset);
    }
}
