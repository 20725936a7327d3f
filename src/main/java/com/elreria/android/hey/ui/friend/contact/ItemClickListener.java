/*
 * Click handler for a whole contact row. It calls onChat on the adapter's listener with its stored
 * position, and is a no-op while the listener is null.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final int position;

    ItemClickListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onChat(position);
        }
    }

}
