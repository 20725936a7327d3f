/*
 * Sends the top bar confirm click to returnChosenUsers, which returns the flagged users or warns
 * that none were chosen.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class PrivateChatConfirmListener implements View.OnClickListener {
    final PrivateChatActivity activity;

    PrivateChatConfirmListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.returnChosenUsers();
    }
}
