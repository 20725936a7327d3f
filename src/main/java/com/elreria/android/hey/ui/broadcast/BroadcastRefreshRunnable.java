package com.elreria.android.hey.ui.broadcast;

/**
 * Runs once the list has scrolled to the top for a just-posted broadcast: the row shown above
 * the list slides in and then moves into the list.
 */
class BroadcastRefreshRunnable implements Runnable {
    final BroadcastListFragment owner;

    BroadcastRefreshRunnable(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.expandSpecificView();
    }
}
