package com.elreria.android.hey.ui.discovery;

import android.support.v4.view.ViewCompat;

class TranslateRunnable implements Runnable {
    final int index;
    final FinderActivity fragment;

    TranslateRunnable(FinderActivity paramFinderActivity, int paramInt) {
        this.fragment = paramFinderActivity;
        this.index = paramInt;
    }

    public void run() {
        // Offset is the target ring radius minus innerRadius, e.g. radii[1]=200 and
        // innerRadius=120 move the avatar 80 px down.
        float f = this.fragment.radii[this.index] - this.fragment.innerRadius;
        ViewCompat.animate(this.fragment.targetAvatarView).translationY(f).setDuration(300L).start();
        // state is set at once, not when the 300 ms animation ends.
        this.fragment.state = this.index;
    }
}
