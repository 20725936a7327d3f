/*
 * Forwards a tap on a request row's accept button to the adapter's PositionCallback, passing the
 * row index captured when the row was bound.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

/**
 * Accept click listener
 */
class AcceptClickListener implements View.OnClickListener {

    final MessageListAdapter adapter;
    final int position;

    AcceptClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Taps are ignored until setListener has been called.
        if (adapter.listener != null) {
            adapter.listener.onIndexSelected(position);
        }
    }
}
