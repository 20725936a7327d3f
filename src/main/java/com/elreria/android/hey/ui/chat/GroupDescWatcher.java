package com.elreria.android.hey.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the group description has.
 */
class GroupDescWatcher implements TextWatcher {
    final CreateGroupActivity activity;

    GroupDescWatcher(CreateGroupActivity activity) {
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
        activity.groupDescCounter.setText(String.valueOf(s.length()));
    }
}
