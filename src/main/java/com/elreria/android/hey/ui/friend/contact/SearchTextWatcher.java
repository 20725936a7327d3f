package com.elreria.android.hey.ui.friend.contact;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contacts as the pattern is typed.
 */
class SearchTextWatcher implements TextWatcher {
    final ContactActivity activity;

    SearchTextWatcher(ContactActivity activity) {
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
        activity.filterContacts(s.toString().trim());
    }
}
