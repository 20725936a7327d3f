package com.elreria.android.hey.ui.im;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {

    final AllFriendFragment fragment;

    ShowSearchClickListener(AllFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any click opens the search view on the fragment.
        fragment.showSearchView();
    }
}
