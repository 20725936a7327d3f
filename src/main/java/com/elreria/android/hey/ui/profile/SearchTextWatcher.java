package com.elreria.android.hey.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An emptied search box leaves the search results and shows the user's own music list again.
 */
class SearchTextWatcher implements TextWatcher {

    final PickMusicActivity activity;

    SearchTextWatcher(PickMusicActivity activity) {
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
        if (s.length() == 0) {
            activity.showSelectedMusic();
        }
    }
}
