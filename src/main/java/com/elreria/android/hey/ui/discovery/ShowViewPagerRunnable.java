/*
 * Makes the card pager visible after its fade-in. It does so only if the parent is a
 * DiscoveryFragment whose radar tab is still selected and this fragment is visible.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

class ShowViewPagerRunnable implements Runnable {
    final RadarFragment fragment;

    ShowViewPagerRunnable(RadarFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (((this.fragment.getParentFragment() instanceof DiscoveryFragment)) && (((DiscoveryFragment) this.fragment.getParentFragment()).isRadarSelected) && (this.fragment.isVisible()))
            this.fragment.viewPager.setVisibility(View.VISIBLE);
    }
}
