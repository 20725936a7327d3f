/*
 * Applies the fragment's current scrollOffset to all three gradient layers. It is posted to the
 * fragment's handler so the view changes run on that handler's thread instead of the timer thread.
 */
package com.elreria.android.hey.ui.broadcast;

class ScrollPostRunnable implements Runnable {

    final ScrollTimerTask task;

    ScrollPostRunnable(ScrollTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.owner.gradientLayout2.setTranslationX(task.listener.owner.scrollOffset);
        task.listener.owner.gradientLayout1.setTranslationX(task.listener.owner.scrollOffset);
        task.listener.owner.gradientLayout3.setTranslationX(task.listener.owner.scrollOffset);
    }
}
