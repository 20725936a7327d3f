package com.elreria.android.hey.ui.discovery;

import android.view.View;

class HideViewPagerRunnable implements Runnable {
    final RadarFragment fragment;

    HideViewPagerRunnable(RadarFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // The pager is hidden only if the radar is still selected and visible.
        if (((this.fragment.getParentFragment() instanceof DiscoveryFragment)) && (((DiscoveryFragment) this.fragment.getParentFragment()).isRadarSelected) && (this.fragment.isVisible()))
            this.fragment.viewPager.setVisibility(View.GONE);
    }
}
