/*
 * Pushes the owner's edited layout params to the window manager on the handler's thread, and skips
 * the push once the window is detached.
 */
package com.elreria.android.hey.floatwindow;

class UpdateLayoutRunnable implements Runnable {
    public UpdateLayoutRunnable(final EdgeSnapTask task) {
        this.task = task;
    }

    final EdgeSnapTask task;

    public void run() {
        if (task.owner.getParent() != null) {
            task.owner.windowManager.updateViewLayout(task.owner, task.owner.layoutParams);
        }
    }
}
