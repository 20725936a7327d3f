/*
 * Tapping this button cancels the friends fragment's current search through cancelSearch.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final AllFriendFragment owner;

    RefreshClickListener(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancelSearch();
    }
}
