package com.elreria.android.hey.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the group name has.
 */
class GroupNameWatcher implements TextWatcher {
    final CreateGroupActivity activity;

    GroupNameWatcher(CreateGroupActivity activity) {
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
        activity.groupNameCounter.setText(String.valueOf(s.length()));
    }
}
