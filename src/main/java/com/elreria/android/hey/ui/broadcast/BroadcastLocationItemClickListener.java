/*
 * Whole-row click handler created on each bind. It holds the adapter position and forwards it to
 * the adapter's itemListener as a content click, and does nothing when no listener is set.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class BroadcastLocationItemClickListener implements View.OnClickListener {

    final BroadcastLocationAdapter adapter;
    final int position;


    BroadcastLocationItemClickListener(BroadcastLocationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onContentClick(position);
        }
    }
}
