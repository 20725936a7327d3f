/*
 * Click handler bound to one contact row. On a tap it calls onAdd on the adapter's listener with
 * the position it was built with, and does nothing while no listener is set.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final int position;

    AddClickListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAdd(position);
        }
    }
}
