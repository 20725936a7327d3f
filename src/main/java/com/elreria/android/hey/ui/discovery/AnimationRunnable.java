/*
 * Starts the given animation on the activity's target avatar view when run, so the start can be
 * posted and happen later.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.animation.Animation;

class AnimationRunnable implements Runnable {
    final Animation animation;
    final FinderActivity activity;

    AnimationRunnable(FinderActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    public void run() {
        this.activity.targetAvatarView.startAnimation(this.animation);
    }
}
