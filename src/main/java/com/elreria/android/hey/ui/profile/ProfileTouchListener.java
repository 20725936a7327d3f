/*
 * On the first touch, shows the head float window at the raw screen coordinates and sets
 * floatWindowShown. That touch and every later one are forwarded to popupMenu. Returning false
 * leaves the event unconsumed.
 */
package com.elreria.android.hey.ui.profile;

import android.view.MotionEvent;
import android.view.View;

class ProfileTouchListener implements View.OnTouchListener {

    final ProfileFragment fragment;

    ProfileTouchListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (fragment.floatWindowShown) {
            fragment.popupMenu.dispatchTouchEvent(event);
        } else {
            fragment.showHeadFloat(x, y);
            fragment.floatWindowShown = true;
            fragment.popupMenu.dispatchTouchEvent(event);
        }
        return false;
    }

}
