/*
 * Clickable span for the address part of a row's source line; a tap reports the row position to
 * the item listener as a location click.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkClickSpan extends ClickableSpan {
    final TextBroadcastViewHolder holder;
    final OnBroadcastItemClickListener listener;
    final int position;

    LinkClickSpan(TextBroadcastViewHolder holder, OnBroadcastItemClickListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLocationClick(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link colouring; the underline is then turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
