/*
 * Removes the floating window through FloatWindowManager.hide when the handler runs it.
 */
package com.elreria.android.hey.floatwindow;

class HideWindowRunnable implements Runnable {
    final FloatWindow window;

    HideWindowRunnable(FloatWindow window) {
        this.window = window;
    }

    public void run() {
        FloatWindowManager.hide(window.context);
    }
}
