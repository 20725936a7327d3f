/*
 * Hands the whole edited text to the activity after each change; the two other TextWatcher
 * callbacks are empty, so only the finished text is counted.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "n/150" counter under the broadcast text up to date.
 */
class ContentTextWatcher implements TextWatcher {
    final SendBroadcastActivity activity;

    ContentTextWatcher(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is converted to a String and given in full, not just the changed range.
        activity.updateTextCount(s.toString());
    }
}
