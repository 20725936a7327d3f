/*
 * Runnable that moves the list view's selection to the adapter's last row, at count minus one.
 */
package com.elreria.android.hey.ui.broadcast;

class ScrollToBottomTask implements Runnable {
    final BroadcastCommentActivity activity;

    ScrollToBottomTask(BroadcastCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.adapter.getCount() - 1);
    }
}
