/*
 * Turns friend list animation back on once the toggle redraw queued by FriendItemClickListener has
 * been handled.
 */
package com.elreria.android.hey.ui.chat;

class ToggleChooseRunnable implements Runnable {
    final FriendItemClickListener parent;

    ToggleChooseRunnable(FriendItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.friendAdapter.setAnimate(true);
    }
}
