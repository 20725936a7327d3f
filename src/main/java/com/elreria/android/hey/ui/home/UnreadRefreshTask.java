/*
 * Runnable that refreshes HomeActivity's friend count, then its notification badge.
 */
package com.elreria.android.hey.ui.home;

class UnreadRefreshTask implements Runnable {
	final HomeActivity activity;

	UnreadRefreshTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadFriendCount();
		activity.refreshNotifyBadge();
	}

}
