/*
 * Closes the group QR code screen when the bound view is clicked.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class GroupQrcodeCloseListener implements View.OnClickListener {
    final GroupQrcodeActivity activity;

    GroupQrcodeCloseListener(GroupQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
