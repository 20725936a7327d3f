/*
 * Hides one page's loading spinner when either callback method runs; PhotoPagerAdapter creates
 * one, with that page's ProgressBar, only for http or https URLs.
 */
package com.elreria.android.hey.ui.photo;

import android.view.View;
import android.widget.ProgressBar;

import com.d.b.l;

class ImageLoadCallback implements l {
    final PhotoPagerAdapter pagerAdapter;
    final ProgressBar progressBar;

    ImageLoadCallback(PhotoPagerAdapter pagerAdapter, ProgressBar progressBar) {
        this.pagerAdapter = pagerAdapter;
        this.progressBar = progressBar;
    }

    /**
     * Both methods do the same thing, so the spinner is hidden whichever one is called.
     */
    @Override
    public void a() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        progressBar.setVisibility(View.GONE);
    }
}
