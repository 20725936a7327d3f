/*
 * Builds shake animations that swing a view between two pixel offsets. The CycleInterpolator sets
 * how many back-and-forth cycles fit into the duration.
 */
package com.elreria.android.hey.util;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class ShakeAnimations {

    public static Animation createHorizontalShake(int cycles, int durationMillis) {
        // The horizontal swing covers -5 to 5 pixels with no vertical movement.
        Animation anim = new TranslateAnimation(-5f, 5f, 0f, 0f);
        anim.setInterpolator(new CycleInterpolator(cycles));
        anim.setDuration(durationMillis);
        return anim;
    }

    public static Animation createVerticalShake(int cycles, int durationMillis) {
        // The vertical swing is twice as wide as the horizontal one: -10 to 10 pixels.
        Animation animation = new TranslateAnimation(0f, 0f, -10f, 10f);
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(durationMillis);
        return animation;
    }

}
