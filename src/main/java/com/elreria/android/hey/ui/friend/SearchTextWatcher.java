package com.elreria.android.hey.ui.friend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches users (and, in menu mode, the matched contacts) as the keyword is typed; an emptied box
 * clears the results.
 */
class SearchTextWatcher implements TextWatcher {
    final AddFriendActivity activity;

    SearchTextWatcher(AddFriendActivity activity) {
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
        String keyword = s.toString().trim();
        if (keyword.length() > 0) {
            activity.searchFriends(keyword);
        } else {
            activity.searchResults.clear();
            activity.resultAdapter.notifyDataSetChanged();
        }
    }
}
