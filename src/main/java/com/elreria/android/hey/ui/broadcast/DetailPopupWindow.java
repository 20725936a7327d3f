/*
 * A PopupWindow made from the given content view, size and focusable flag that holds the detail
 * activity; dismiss adds nothing to PopupWindow.dismiss.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.PopupWindow;

class DetailPopupWindow extends PopupWindow {

    final BroadcastDetailActivity activity;

    DetailPopupWindow(BroadcastDetailActivity activity, View contentView, int width,
                      int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
