/*
 * Popup window that holds a reference to the owning screen; its dismiss override only calls the
 * standard dismissal.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.PopupWindow;

class SelfBroadcastPopupFirst extends PopupWindow {
    final SelfBroadcastActivity activity;

    SelfBroadcastPopupFirst(SelfBroadcastActivity activity, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
