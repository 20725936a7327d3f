package com.elreria.android.hey.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the friend list as the keyword is typed. An empty keyword empties the results.
 */
class SearchTextWatcher implements TextWatcher {
    final PrivateChatActivity activity;

    SearchTextWatcher(PrivateChatActivity activity) {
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
            activity.searchAdapter.notifyDataSetChanged();
        }
    }
}
