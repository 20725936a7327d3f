/*
 * Closes the search overlay through hideSearch when the close control is clicked.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final PrivateChatActivity activity;

    SearchCloseClickListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideSearch();
    }
}
