/*
 * Forwards a row click to the adapter's item callback with the row position captured when the row
 * was bound.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class FriendAdapterClickListener implements View.OnClickListener {
    final FriendChooseAdapter adapter;
    final int position;
    FriendAdapterClickListener(FriendChooseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The callback is optional, so a click before setItemClickCallback is ignored.
        if (this.adapter.itemClickCallback != null) {
            this.adapter.itemClickCallback.onItemClick(this.position);
        }
    }
}
