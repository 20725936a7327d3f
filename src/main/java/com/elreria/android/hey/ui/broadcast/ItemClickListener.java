/*
 * Click listener bound to one row that forwards a content click for its captured position to the
 * adapter's listener, if one is set.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BroadcastListAdapter adapter;
    final int position;

    ItemClickListener(BroadcastListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onContentClick(position);
        }
    }
}
