/*
 * Closes the reward screen when the top bar's back icon is clicked.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class RewardBackListener implements View.OnClickListener {
    final RewardActivity activity;

    RewardBackListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
