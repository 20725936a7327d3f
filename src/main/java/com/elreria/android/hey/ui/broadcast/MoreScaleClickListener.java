package com.elreria.android.hey.ui.broadcast;

import android.view.View;

/**
 * Drop-arrow click handler for one row.
 */
class MoreScaleClickListener implements View.OnClickListener {
    final TextBroadcastViewHolder holder;
    final com.a.a.g scaleAnimator;
    final OnBroadcastItemClickListener listener;
    final int position;

    MoreScaleClickListener(TextBroadcastViewHolder holder, com.a.a.g scaleAnimator, OnBroadcastItemClickListener listener, int position) {
        this.holder = holder;
        this.scaleAnimator = scaleAnimator;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes 1.2 and 0.95 to the pop animator, then asks for the more menu; a null listener
        // only gets the animator calls.
        scaleAnimator.a(1.2);
        scaleAnimator.b(0.95);
        if (listener != null) {
            listener.onMoreClick(position);
        }
    }
}
