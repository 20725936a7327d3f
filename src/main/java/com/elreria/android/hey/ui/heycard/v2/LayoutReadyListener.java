/*
 * Global layout listener that, on the first layout pass only, moves HeyCardActivity's seek bar to
 * 100 and clears firstLaunch so later passes leave it alone.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HeyCardActivity activity;

    LayoutReadyListener(HeyCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        if (activity.firstLaunch)
        {
            // In SeekBarListener, progress 100 maps to a filter value of 0.0.
            activity.seekBar.setProgress(100);
            activity.firstLaunch = false;
        }

    }
}
