/*
 * Click handler for a row's text body that reports the row position, fixed when the row was bound,
 * to the item listener.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final TextBroadcastViewHolder holder;
    final OnBroadcastItemClickListener listener;
    final int position;

    ContentClickListener(TextBroadcastViewHolder holder, OnBroadcastItemClickListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click is ignored instead of failing.
        if (listener != null) {
            listener.onContentClick(position);
        }
    }
}
