/*
 * Runs when the tab bar's fade-out ends. If the radar is still the selected, visible tab, the bar
 * is set to GONE; otherwise its alpha goes back to 1 and it stays visible. Nothing happens unless
 * the parent is a DiscoveryFragment.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

class RestoreTabLayoutRunnable implements Runnable {
    final RadarFragment fragment;

    RestoreTabLayoutRunnable(RadarFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if ((this.fragment.getParentFragment() instanceof DiscoveryFragment)) {
            if ((((DiscoveryFragment) fragment.getParentFragment()).isRadarSelected) && (fragment.isVisible())) {
                fragment.tabLayout.setVisibility(View.GONE);
            } else {
                fragment.tabLayout.setAlpha(1.0F);
                fragment.tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
