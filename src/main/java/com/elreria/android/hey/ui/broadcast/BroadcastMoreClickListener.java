/*
 * Handles a tap on a row's drop-down arrow. It restarts the arrow's spring at 1.2 with a target of
 * 0.95, then passes the row position to onMoreClick unless no listener was given.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

class BroadcastMoreClickListener implements View.OnClickListener {
    final BroadcastViewHolder holder;
    final Spring animator;
    final OnBroadcastItemClickListener listener;
    final int position;

    BroadcastMoreClickListener(BroadcastViewHolder holder,
                              Spring animator,
                              OnBroadcastItemClickListener listener,
                              int position) {
        this.holder = holder;
        this.animator = animator;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both spring values are set on every tap, so repeated taps always play the same pop.
        animator.setCurrentValue(1.2);
        animator.setEndValue(0.95);
        if (listener != null) {
            listener.onMoreClick(position);
        }
    }
}
