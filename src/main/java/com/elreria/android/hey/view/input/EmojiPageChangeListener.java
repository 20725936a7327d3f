/*
 * Keeps EmojiPanel's indicator dots and currentPage in step with the pager. Each page selection
 * clears the old page's dot, highlights the new one and stores the new page, which
 * EmojiItemClickListener uses to compute emoji indexes.
 */
package com.elreria.android.hey.view.input;

import android.support.v4.view.ViewPager;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    final EmojiPanel panel;

    EmojiPageChangeListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Must run before currentPage is overwritten, since it needs the old page to clear its
        // dot.
        panel.updateIndicator(panel.currentPage, position);
        panel.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
