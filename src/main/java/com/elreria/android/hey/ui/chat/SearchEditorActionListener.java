/*
 * Watches editor actions on the search field but never consumes them.
 */
package com.elreria.android.hey.ui.chat;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PrivateChatActivity activity;

    SearchEditorActionListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the default handling for the action go ahead.
        return false;
    }
}
