/*
 * On tap, asks the host activity to open its drawer when it implements HomeBackListener, then
 * hides the keyboard for the search input.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

import com.elreria.android.hey.ui.home.HomeBackListener;

class ToggleSearchClickListener implements View.OnClickListener {

    final AllFriendFragment owner;

    ToggleSearchClickListener(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getActivity() instanceof HomeBackListener) {
            ((HomeBackListener) owner.getActivity()).openDrawer();
        }
        owner.hideKeyboard(owner.searchInput);
    }
}
