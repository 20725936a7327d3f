/*
 * Runnable that CommentListCallback posts after a reload; it selects row 1, the row after position
 * 0.
 */
package com.elreria.android.hey.ui.broadcast;

class ScrollToFirstTask implements Runnable {
    final CommentListCallback parent;

    ScrollToFirstTask(CommentListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.listView.setSelection(1);
    }
}
