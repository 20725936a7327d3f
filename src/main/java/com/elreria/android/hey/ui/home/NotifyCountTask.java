/*
 * Calls HomeActivity.refreshNotifyBadge, which onEvent posts 500 ms after a notify event.
 */
package com.elreria.android.hey.ui.home;

class NotifyCountTask implements Runnable {
    final HomeActivity activity;

    NotifyCountTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshNotifyBadge();
    }
}
