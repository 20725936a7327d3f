/*
 * Restarts the given animation on the activity's own avatar view. BounceAnimationListener posts it
 * three seconds after each run ends, so the bounce repeats.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.animation.Animation;

class DelayedAnimationRunnable implements Runnable {
    final Animation animation;
    final BounceAnimationListener listener;

    DelayedAnimationRunnable(BounceAnimationListener listener, Animation animation) {
        this.listener = listener;
        this.animation = animation;
    }

    public void run() {
        this.listener.activity.myAvatarView.startAnimation(this.animation);
    }
}
