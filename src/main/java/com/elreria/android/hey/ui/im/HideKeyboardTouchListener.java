/*
 * Hides the soft keyboard for the search input on any touch, returning false so the touched view
 * still handles the event.
 */
package com.elreria.android.hey.ui.im;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final AllFriendFragment owner;

    HideKeyboardTouchListener(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard(owner.searchInput);
        return false;
    }
}
