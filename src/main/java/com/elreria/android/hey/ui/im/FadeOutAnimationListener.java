package com.elreria.android.hey.ui.im;

import android.view.animation.Animation;

/**
 * Keeps the faded header transparent once the fade ends (restoreMainView brings it back).
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
    final AllFriendFragment owner;

    FadeOutAnimationListener(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.titleBar.setAlpha(0f);
        owner.segmentLayout.setAlpha(0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
