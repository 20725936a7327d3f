package com.elreria.android.hey.ui.im;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {

    final AllFriendFragment holder;

    ViewHolderClickListener(AllFriendFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Any click opens the search view on the fragment.
        holder.showSearchView();
    }
}
