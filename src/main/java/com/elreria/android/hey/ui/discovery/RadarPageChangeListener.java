/*
 * Starts a new discovery request when the pager settles on the page one past the last radar cell.
 */
package com.elreria.android.hey.ui.discovery;

import android.support.v4.view.ViewPager;

class RadarPageChangeListener implements ViewPager.OnPageChangeListener {
    final RadarFragment fragment;

    RadarPageChangeListener(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i,float v,int i2){

    }

    public void onPageSelected(int position) {
        // A position equal to radarCells.size() is that extra page; with 3 cells it is index 3.
        // Index 0 never triggers a request.
        if ((position > 0) && (position == this.fragment.radarCells.size()))
            this.fragment.requestUserDetails();
    }

    @Override
    public void onPageScrollStateChanged(int i){

    }

}
