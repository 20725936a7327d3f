package com.elreria.android.hey.ui.discovery;

class HideViewPagerRunnable implements Runnable {
    final RadarFragment fragment;

    HideViewPagerRunnable(RadarFragment paramRadarFragment) {
        this.fragment = paramRadarFragment;
    }

    public void run() {
        // 8 is View.GONE; the pager is hidden only if the radar is still selected and visible.
        if (((this.fragment.getParentFragment() instanceof DiscoveryFragment)) && (((DiscoveryFragment) this.fragment.getParentFragment()).isRadarSelected) && (this.fragment.isVisible()))
            this.fragment.viewPager.setVisibility(8);
    }
}
