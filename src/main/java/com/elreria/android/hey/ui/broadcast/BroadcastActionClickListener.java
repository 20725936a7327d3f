package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class BroadcastActionClickListener implements View.OnClickListener {
    final BroadcastDetailActivity.CommentListAdapter holder;

    BroadcastActionClickListener(BroadcastDetailActivity.CommentListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a listener. Otherwise it passes the activity's current position.
        if (holder.itemListener != null) holder.itemListener.onContentClick(holder.activity.position);
    }
}
