/*
 * A Runnable whose only job is to ask the fragment to hide its floating selected-broadcast view,
 * so that the hide can be posted to run later.
 */
package com.elreria.android.hey.ui.broadcast;

class DelayedRunnable implements Runnable {

    final UserBroadcastListFragment owner;

    DelayedRunnable(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideSpecificView();
    }
}
