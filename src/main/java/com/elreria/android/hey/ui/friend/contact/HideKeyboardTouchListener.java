/*
 * Hides the soft keyboard whenever the search results list is touched. It returns false so the
 * list still handles the touch for scrolling and clicks.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.view.MotionEvent;
import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final ContactActivity activity;

    HideKeyboardTouchListener(ContactActivity contactactivity) {
        this.activity = contactactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        SoftInputUtils.hideSoftInput(activity.searchLayout.inputView, activity.getApplicationContext());
        return false;
    }
}
