/*
 * Runnable that asks the broadcast list fragment to request broadcasts when it runs.
 */
package com.elreria.android.hey.ui.broadcast;

class RefreshRunnable implements Runnable {
    final BroadcastListFragment owner;

    RefreshRunnable(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestBroadcasts();
    }
}
