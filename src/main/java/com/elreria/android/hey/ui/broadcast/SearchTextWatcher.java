/*
 * Acts only after each edit completes: it shows or hides the delete control and either clears the
 * results or runs a new search, so each change in a non-empty box issues a search.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches places in the located city for what is typed; an empty box clears the results.
 */
class SearchTextWatcher implements TextWatcher {
    final LocationChooseActivity activity;

    SearchTextWatcher(LocationChooseActivity activity) {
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
        // Because of the trim, a box holding only spaces counts as empty, which hides the delete
        // control and clears the results.
        String keyword = s.toString().trim();
        if (keyword.length() == 0) {
            activity.deleteView.setVisibility(View.GONE);
            activity.clearPois();
        } else {
            activity.deleteView.setVisibility(View.VISIBLE);
            activity.searchPoi(activity.city, keyword, 0);
        }
    }
}
