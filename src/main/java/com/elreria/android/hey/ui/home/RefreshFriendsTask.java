/*
 * Calls HomeActivity.loadFriendCount, posted through uiHandler when a message event arrives.
 */
package com.elreria.android.hey.ui.home;

class RefreshFriendsTask implements Runnable {
    final HomeActivity activity;

    RefreshFriendsTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFriendCount();
    }
}
