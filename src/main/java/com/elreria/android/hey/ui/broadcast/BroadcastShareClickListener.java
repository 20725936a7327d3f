/*
 * Handles a tap on a row's share button. It restarts the button's spring at 1.2 with a target of
 * 0.95 for a pop, then reports the row position to onShareClick if a listener is set.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

class BroadcastShareClickListener implements View.OnClickListener {
    final BroadcastViewHolder holder;
    final Spring animator;
    final OnBroadcastItemClickListener listener;
    final int position;

    BroadcastShareClickListener(BroadcastViewHolder holder,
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
        // Both values are reset on every tap, so quick repeated taps each begin the pop again from
        // 1.2.
        animator.setCurrentValue(1.2);
        animator.setEndValue(0.95);
        if (listener != null) {
            listener.onShareClick(position);
        }
    }
}
