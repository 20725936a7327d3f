/*
 * Popup window that keeps a reference to the location activity. Its dismiss only calls
 * PopupWindow's, so it acts as a plain popup with the given content, size and focusability.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.PopupWindow;

class BroadcastMorePopup extends PopupWindow {

    final BroadcastLocationActivity activity;


    BroadcastMorePopup(BroadcastLocationActivity activity, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
