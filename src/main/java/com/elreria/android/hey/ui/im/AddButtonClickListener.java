/*
 * Forwards a tap on a search row's add button to the adapter's listener, passing the row position
 * fixed when the row was bound.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
    final UserSearchAdapter adapter;
    final int position;

    AddButtonClickListener(UserSearchAdapter userSearchAdapter, int position) {
        this.adapter = userSearchAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, the tap is dropped.
        if (adapter.listener != null) {
            adapter.listener.onAddClicked(position, v);
        }
    }
}
