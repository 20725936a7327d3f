/*
 * Click handler for one card of CardPagerAdapter that opens the profile of the user at its
 * position, reading the adapter's cards list when the click happens.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

import com.elreria.android.hey.logic.ActivityLauncher;

class CardClickListener implements View.OnClickListener {
    final CardPagerAdapter adapter;
    final int position;

    CardClickListener(CardPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.showUserProfile(adapter.context, adapter.cards.get(position).getOpenId());
    }
}
