/*
 * Carries one animation step's coordinates from the timer thread to the dialog's handler, where
 * moveTo applies them to the views.
 */
package com.elreria.android.hey.ui.qrcode;

class PostColorRunnable implements Runnable {
    final ColorAnimationTask task;
    final float x;
    final float y;

    PostColorRunnable(ColorAnimationTask task, float x, float y) {
        this.task = task;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        task.dialog.moveTo(x, y);
    }
}
