/*
 * Handles a tap on a row's praise button. It restarts the button's spring at 1.2 with a target of
 * 0.95 for a pop, then reports the row position to onPraiseClick if a listener is set.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

class BroadcastPraiseClickListener implements View.OnClickListener {
    final BroadcastViewHolder holder;
    final Spring animator;
    final OnBroadcastItemClickListener listener;
    final int position;

    BroadcastPraiseClickListener(BroadcastViewHolder holder,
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
        // Setting the start value before the target on every tap makes each click replay the same
        // pop, even if the previous one has not settled.
        animator.setCurrentValue(1.2);
        animator.setEndValue(0.95);
        if (listener != null) {
            listener.onPraiseClick(position);
        }
    }
}
