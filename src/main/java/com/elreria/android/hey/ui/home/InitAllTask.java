/*
 * Calls HomeActivity.initAll when TaskRunner runs it, starting the four startup syncs.
 */
package com.elreria.android.hey.ui.home;

class InitAllTask implements Runnable {
    final HomeActivity activity;

    InitAllTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initAll();
    }
}
