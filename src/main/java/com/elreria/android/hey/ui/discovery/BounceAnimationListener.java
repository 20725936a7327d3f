/*
 * Loops an animation on the activity's own avatar with a three-second pause. When a run ends, the
 * listener attaches itself again and posts a DelayedAnimationRunnable that restarts the same
 * animation.
 */
package com.elreria.android.hey.ui.discovery;

import android.os.Handler;
import android.view.animation.Animation;

class BounceAnimationListener implements Animation.AnimationListener {
    final FinderActivity activity;

    BounceAnimationListener(FinderActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        animation.setAnimationListener(this);
        // The new Handler binds to the looper of the thread that delivers onAnimationEnd.
        new Handler().postDelayed(new DelayedAnimationRunnable(this, animation), 3000L);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
