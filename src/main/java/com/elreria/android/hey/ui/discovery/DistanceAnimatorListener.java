package com.elreria.android.hey.ui.discovery;

import android.animation.ValueAnimator;

/**
 * Shows the value of getAnimatedValue() as whole-number distance text with " M", e.g. 120 gives
 * "120 M". The value's string must parse as an int.
 */
class DistanceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {


    final UserCardFragment fragment;

    DistanceAnimatorListener(UserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
        fragment.userCardView.setDistanceText(val + " M");
    }
}
