/*
 * Animation listener for the guide's fade-in whose only action, when the fade ends, is to start
 * the timer-driven preview movement.
 */
package com.elreria.android.hey.ui.qrcode;

import android.view.animation.Animation;

class FadeInEndListener implements Animation.AnimationListener {
    final ColorPickDialog dialog;

    FadeInEndListener(ColorPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.startMoving();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
