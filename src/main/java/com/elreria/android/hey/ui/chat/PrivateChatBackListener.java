/*
 * Closes the private-chat screen when the top bar's back icon is clicked.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class PrivateChatBackListener implements View.OnClickListener {
    final PrivateChatActivity activity;

    PrivateChatBackListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
