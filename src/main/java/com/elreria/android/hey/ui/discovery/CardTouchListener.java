/*
 * Turns touches on the card's head image into slide-menu input. It stops the hint shake, keeps
 * parent views from intercepting the gesture and opens the floating menu at the touch's raw screen
 * point while the menu is not yet shown. It then forwards the event to the menu. Returning false
 * leaves the event unconsumed.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.MotionEvent;
import android.view.View;

class CardTouchListener implements View.OnTouchListener {

    final UserCardFragment fragment;

    CardTouchListener(UserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.userCardView.headImage.clearAnimation();
        v.getParent().requestDisallowInterceptTouchEvent(true);
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        if (fragment.menuShown) {
            fragment.floatMenu.dispatchTouchEvent(event);
        } else {
            fragment.showMenuAt(rawX, rawY);
            fragment.floatMenu.dispatchTouchEvent(event);
        }
        return false;
    }
}
