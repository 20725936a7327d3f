/*
 * Forwards a tap on a sticker item to the adapter's itemClickListener with the position fixed at
 * bind time; bindHolder attaches it only when that listener is set.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.view.View;

class StickerItemClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final StickerAdapter.StickerViewHolder holder;
    final int position;

    StickerItemClickListener(StickerAdapter adapter, StickerAdapter.StickerViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(holder.itemView, position);
    }
}
