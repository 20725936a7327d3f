/*
 * Loops an animation on the activity's target avatar with a three-second pause. When a run ends,
 * the listener posts a DelayedPulseRunnable that restarts the same animation.
 */
package com.elreria.android.hey.ui.discovery;

import android.os.Handler;
import android.view.animation.Animation;

class PulseAnimationListener implements Animation.AnimationListener {
    final FinderActivity activity;

    PulseAnimationListener(FinderActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        // Attaching this listener again keeps the loop going after each later run.
        animation.setAnimationListener(this);
        new Handler().postDelayed(new DelayedPulseRunnable(this, animation), 3000L);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
