package com.elreria.android.hey.ui.im;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search itself runs from the keyboard's action; an emptied box clears the results.
 */
class SearchTextWatcher implements TextWatcher {
    final AllFriendFragment owner;

    SearchTextWatcher(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            owner.users.clear();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
