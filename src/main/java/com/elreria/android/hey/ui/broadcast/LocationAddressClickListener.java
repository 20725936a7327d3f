/*
 * On a click, copies the shown address text into the search field and opens the activity's search
 * mode, so the search starts from the current address.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class LocationAddressClickListener implements View.OnClickListener {

    final LocationChooseActivity owner;

    LocationAddressClickListener(LocationChooseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchEdit.setText(owner.addressText.getText());
        owner.showSearch();
    }
}
