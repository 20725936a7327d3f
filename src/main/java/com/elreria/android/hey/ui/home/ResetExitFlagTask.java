/*
 * Clears HomeActivity.exitPending one second after the first back press, closing the double-press
 * exit window.
 */
package com.elreria.android.hey.ui.home;

class ResetExitFlagTask implements Runnable {
    final HomeActivity activity;

    ResetExitFlagTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
