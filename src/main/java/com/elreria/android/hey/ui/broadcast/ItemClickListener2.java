package com.elreria.android.hey.ui.broadcast;

import android.view.View;

/**
 * Forwards a whole-row tap as a content click, using the adapter position bound with the row.
 */
class ItemClickListener2 implements View.OnClickListener {

    final BroadcastListAdapter2 adapter;
    final int position;


    ItemClickListener2(BroadcastListAdapter2 adapter, int position) {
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
