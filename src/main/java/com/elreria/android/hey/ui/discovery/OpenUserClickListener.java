/*
 * Click handler that opens the show activity, through DiscoveryFragment.openShowActivity, for the
 * user whose open id it was built with.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

class OpenUserClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;
    final String userOpenId;

    OpenUserClickListener(DiscoveryFragment fragment, String userOpenId) {
        this.fragment = fragment;
        this.userOpenId = userOpenId;
    }

    public void onClick(View v) {
        this.fragment.openShowActivity(this.userOpenId);
    }
}
