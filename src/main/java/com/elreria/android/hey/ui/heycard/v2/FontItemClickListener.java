/*
 * Forwards a tap on a font item to the adapter's itemClickListener with the position fixed at bind
 * time; bindHolder attaches it only when that listener is set.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.view.View;

class FontItemClickListener implements View.OnClickListener {
    final  FontAdapter adapter;
    final  FontAdapter.FontViewHolder holder;
    final int position;

    FontItemClickListener(FontAdapter adapter, FontAdapter.FontViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(holder.itemView, position);
    }
}
