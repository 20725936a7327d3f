/*
 * More button handler for text rows. Each click starts the spring at 1.2 and lets it settle at
 * .95, which gives a pop. It then forwards the row position as a more click, which opens the edit
 * menu, when a listener is set.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

class TextMoreClickListener implements android.view.View.OnClickListener {

    final BroadcastLocationAdapter adapter;
    final Spring animator;
    final int position;

    TextMoreClickListener(BroadcastLocationAdapter adapter, Spring animator, int position) {
        this.adapter = adapter;
        this.animator = animator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        animator.setCurrentValue(1.2);
        animator.setEndValue(.95);
        if (adapter.itemListener != null){
            adapter.itemListener.onMoreClick(position);
        }
    }
}
