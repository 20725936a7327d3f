/*
 * Opens the search overlay when the search placeholder above the contact list is tapped.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ContactActivity activity;

    SearchClickListener(ContactActivity contactactivity) {
        this.activity = contactactivity;
    }

    @Override
    public void onClick(View view) {
        activity.searchLayout.show();
    }
}
