/*
 * Turns a tap into a content click on the comment list adapter's item listener, passing the
 * activity's stored position, and does nothing when no listener is set.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class BroadcastActionClickListener implements View.OnClickListener {
    final BroadcastDetailActivity.CommentListAdapter adapter;

    BroadcastActionClickListener(BroadcastDetailActivity.CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) adapter.itemListener.onContentClick(adapter.activity.position);
    }
}
