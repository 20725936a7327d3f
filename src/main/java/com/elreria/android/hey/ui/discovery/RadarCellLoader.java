/*
 * Checks whether the GuardService instance exists and has a current URL, and if so starts the
 * fragment's loading animation with that URL as its message.
 */
package com.elreria.android.hey.ui.discovery;

import com.elreria.android.hey.GuardService;

class RadarCellLoader implements Runnable {

    final DiscoveryFragment fragment;

    RadarCellLoader(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GuardService getuiService = GuardService.getInstance();
        if (getuiService != null && getuiService.getCurrentUrl() != null) {
            fragment.startLoading(getuiService.getCurrentUrl());
        }
    }
}
