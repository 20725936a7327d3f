/*
 * Keeps the preview activity in step with the pager. Each newly selected page becomes the
 * activity's index, then the selection marker and title are refreshed and the page's path is
 * logged.
 */
package com.elreria.android.hey.view.multichosen;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PreviewPageListener implements ViewPager.OnPageChangeListener {
    PreviewPageListener(PreviewImageActivity2 previewimageactivity) {
        activity = previewimageactivity;
    }

    final PreviewImageActivity2 activity;

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int i) {
        activity.index = i;
        activity.updateSelectState(i);
        activity.updateTitle();
        Log.i("--path", activity.images.get(activity.index));
    }
}
