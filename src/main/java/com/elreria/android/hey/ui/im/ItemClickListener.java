/*
 * Forwards a tap on a search result row to the adapter's listener as onItemClicked with the bound
 * position. Nothing happens when no listener is set.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final UserSearchAdapter adapter;
    final int position;

    ItemClickListener(UserSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(position);
        }
    }
}
