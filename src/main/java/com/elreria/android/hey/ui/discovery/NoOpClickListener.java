/*
 * A click listener that does nothing, so the card's head image is clickable without a tap acting.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final UserCardFragment fragment;

    NoOpClickListener(UserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }

}
