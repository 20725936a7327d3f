/*
 * Handles a tap on a row's comment button. It restarts the button's spring at 1.2 with a target of
 * 0.95 for a pop effect, then reports the row position to onCommentClick if a listener was given.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

class BroadcastCommentClickListener implements View.OnClickListener {

    final BroadcastViewHolder holder;
    final Spring animator;
    final OnBroadcastItemClickListener listener;
    final int position;

    BroadcastCommentClickListener(BroadcastViewHolder holder,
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
        // The current value is set before the end value, so every tap replays the pop from 1.2
        // instead of continuing from wherever the spring was.
        animator.setCurrentValue(1.2);
        animator.setEndValue(0.95);
        if (listener != null) {
            listener.onCommentClick(position);
        }
    }
}
