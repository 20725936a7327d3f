/*
 * Click handler for a row's share button that plays a pop animation and reports the row position
 * to the item listener.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

class ForwardScaleClickListener implements View.OnClickListener {
    final TextBroadcastViewHolder holder;
    final Spring scaleAnimator;
    final OnBroadcastItemClickListener listener;
    final int position;

    ForwardScaleClickListener(TextBroadcastViewHolder holder, Spring scaleAnimator, OnBroadcastItemClickListener listener, int position) {
        this.holder = holder;
        this.scaleAnimator = scaleAnimator;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Jumping the spring to 1.2 and then setting 0.95 as its end makes it settle down from the
        // overshoot value on each click.
        scaleAnimator.setCurrentValue(1.2);
        scaleAnimator.setEndValue(0.95);
        // With no listener only the animation plays.
        if (listener != null) {
            listener.onShareClick(position);
        }
    }
}
