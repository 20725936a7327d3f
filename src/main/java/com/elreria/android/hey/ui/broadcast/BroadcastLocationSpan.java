/*
 * Makes the address part of a broadcast's "from" line clickable. A tap reports the row position to
 * onLocationClick, and the span is drawn as a link without an underline.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class BroadcastLocationSpan extends ClickableSpan {

    final BroadcastViewHolder holder;
    final OnBroadcastItemClickListener listener;
    final int position;

    BroadcastLocationSpan(BroadcastViewHolder holder, OnBroadcastItemClickListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onLocationClick(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link style first, and the underline is turned off
        // after it. Reversing the order would bring the underline back.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
