/*
 * Posted through the fragment's handler, it applies the shared scroll offset to all three gradient
 * strips at once, so the timer thread itself never touches the views.
 */
package com.elreria.android.hey.ui.broadcast;

class MarqueeTranslateRunnable implements Runnable {
    final MarqueeTask task;

    MarqueeTranslateRunnable(MarqueeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.layoutListener.owner.gradientLayout2.setTranslationX(task.layoutListener.owner.scrollOffset);
        task.layoutListener.owner.gradientLayout.setTranslationX(task.layoutListener.owner.scrollOffset);
        task.layoutListener.owner.gradientLayout3.setTranslationX(task.layoutListener.owner.scrollOffset);
    }
}
