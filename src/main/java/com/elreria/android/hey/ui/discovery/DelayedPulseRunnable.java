/*
 * Restarts the given animation on the activity's target avatar view. PulseAnimationListener posts
 * it three seconds after each run ends, so the pulse repeats.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.animation.Animation;

class DelayedPulseRunnable implements Runnable {
    final Animation animation;
    final PulseAnimationListener listener;

    DelayedPulseRunnable(PulseAnimationListener listener, Animation animation) {
        this.listener = listener;
        this.animation = animation;
    }

    public void run() {
        this.listener.activity.targetAvatarView.startAnimation(this.animation);
    }
}
