/*
 * On a click, kicks the given spring to 1.2 and lets it settle at 0.95, then forwards the row's
 * position to the adapter's item listener if one is set.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

class RichMoreClickListener implements View.OnClickListener {

    final BroadcastLocationAdapter owner;
    final Spring spring;
    final int position;

    RichMoreClickListener(BroadcastLocationAdapter owner, Spring spring, int position) {
        this.owner = owner;
        this.spring = spring;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        spring.setCurrentValue(1.2d);
        spring.setEndValue(0.95d);

        // With no listener set, only the spring moves.
        if (owner.itemListener != null) {
            owner.itemListener.onMoreClick(position);
        }
    }
}
