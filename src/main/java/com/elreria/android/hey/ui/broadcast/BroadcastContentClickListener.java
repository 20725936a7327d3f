/*
 * Passes a tap on a broadcast's text to onContentClick, together with the row position. A null
 * listener turns the tap into a no-op.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class BroadcastContentClickListener implements View.OnClickListener {

    final BroadcastViewHolder holder;
    final OnBroadcastItemClickListener listener;
    /**
     * The position is fixed when the row is bound. Binding the row again installs a new listener
     * that carries the new position.
     */
    final int position;

    BroadcastContentClickListener(BroadcastViewHolder holder,
                                  OnBroadcastItemClickListener listener,
                                  int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onContentClick(position);
        }
    }
}
