/*
 * Hides the soft keyboard of the group name field whenever the watched view is touched.
 */
package com.elreria.android.hey.ui.chat;

import android.view.MotionEvent;
import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final CreateGroupActivity activity;

    KeyboardHideTouchListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SoftInputUtils.hideSoftInput(this.activity.groupNameEdit, this.activity);
        // Returning false leaves the touch unconsumed, so the view still scrolls and handles
        // clicks.
        return false;
    }
}
