/*
 * Hides the keyboard for the search field when the results list or its empty view is touched.
 */
package com.elreria.android.hey.ui.chat;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final PrivateChatActivity activity;

    SearchTouchListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.hideKeyboard(this.activity.searchEditText);
        // The touch is not consumed, so the list still scrolls and its items still receive clicks.
        return false;
    }
}
