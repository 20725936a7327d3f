/*
 * Confirm action of the discard dialog: it calls notifyRefresh on the ChooseImageManager singleton
 * and then finishes the activity, so the notification is sent before the screen closes.
 */
package com.elreria.android.hey.view.multichosen;

import android.view.View;

class DiscardClickListener implements View.OnClickListener {
    final MultiChooseImageActivity activity;

    DiscardClickListener(MultiChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ChooseImageManager.getInstance().notifyRefresh();
        activity.finish();
    }
}
