package com.elreria.android.hey.ui.discovery;

import android.view.animation.Animation;

class AnimationRunnable implements Runnable {
    final Animation animation;
    final FinderActivity fragment;

    AnimationRunnable(FinderActivity paramFinderActivity, Animation paramAnimation) {
        this.fragment = paramFinderActivity;
        this.animation = paramAnimation;
    }

    public void run() {
        // Starts the captured animation on targetAvatarView, replacing any animation it was
        // running.
        this.fragment.targetAvatarView.startAnimation(this.animation);
    }
}
