/*
 * A popup window that keeps a reference to the broadcast list fragment that created it; its
 * dismiss only delegates to the base popup.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.PopupWindow;

class MenuPopupWindow extends PopupWindow {
    final BroadcastListFragment owner;

    MenuPopupWindow(BroadcastListFragment owner, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
