/*
 * Opens the search overlay through showSearch when the pre-search bar is tapped.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class SearchOpenClickListener implements View.OnClickListener {
    final PrivateChatActivity activity;

    SearchOpenClickListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showSearch();
    }
}
