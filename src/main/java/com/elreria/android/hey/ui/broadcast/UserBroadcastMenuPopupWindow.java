/*
 * A PopupWindow built from a content view, a size and a focusability flag, holding its owning
 * fragment; dismiss defers to PopupWindow's own behaviour.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.PopupWindow;

class UserBroadcastMenuPopupWindow extends PopupWindow {

    final UserBroadcastListFragment owner;

    UserBroadcastMenuPopupWindow(UserBroadcastListFragment owner, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
