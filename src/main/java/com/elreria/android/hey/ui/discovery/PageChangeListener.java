/*
 * Page listener for RandomFragment's user pager. It stores the selected page index in retryCount
 * and asks for more users when the trailing loading page is selected.
 */
package com.elreria.android.hey.ui.discovery;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final RandomFragment outer;

    PageChangeListener(RandomFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        outer.retryCount = position;
        // The loading page's index equals displayedUsers.size(): with 5 users, selecting page 5
        // calls requestUsers. position > 0 excludes the case of zero users.
        if (position > 0 && position == outer.displayedUsers.size()) {
            outer.requestUsers();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
