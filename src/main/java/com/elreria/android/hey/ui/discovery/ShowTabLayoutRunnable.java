package com.elreria.android.hey.ui.discovery;

import android.view.View;

class ShowTabLayoutRunnable implements Runnable {
    final RadarFragment fragment;

    ShowTabLayoutRunnable(RadarFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // The tabs are shown only if the radar is still selected and visible.
        if (((this.fragment.getParentFragment() instanceof DiscoveryFragment)) && (((DiscoveryFragment) this.fragment.getParentFragment()).isRadarSelected) && (this.fragment.isVisible()))
            this.fragment.tabLayout.setVisibility(View.VISIBLE);
    }
}
