/*
 * Runnable that makes the chain's first spring the control spring and sets its end value to 0,
 * which moves the chain toward 0.
 */
package com.elreria.android.hey.util;

import com.facebook.rebound.SpringChain;

final class AnimatorStarter implements Runnable {
    final SpringChain animator;

    AnimatorStarter(SpringChain animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        this.animator.setControlSpringIndex(0).getControlSpring().setEndValue(0.0);
    }
}
