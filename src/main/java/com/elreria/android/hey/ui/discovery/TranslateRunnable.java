/*
 * Slides the target avatar over 300 ms to radii[index] minus innerRadius. It records index as the
 * activity's state, which RssiScanCallback compares before posting a new layout.
 */
package com.elreria.android.hey.ui.discovery;

import android.support.v4.view.ViewCompat;

class TranslateRunnable implements Runnable {
    final int index;
    final FinderActivity activity;

    TranslateRunnable(FinderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        float f = this.activity.radii[this.index] - this.activity.innerRadius;
        ViewCompat.animate(this.activity.targetAvatarView).translationY(f).setDuration(300L).start();
        this.activity.state = this.index;
    }
}
