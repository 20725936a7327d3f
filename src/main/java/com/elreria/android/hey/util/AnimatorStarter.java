package com.elreria.android.hey.util;

import com.a.a.h;

/**
 * It is posted as a Runnable so this call chain on the animator runs later, not inline.
 */
final class AnimatorStarter implements Runnable {
    final h animator;

    AnimatorStarter(h animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        this.animator.a(0).b().b(0.0);
    }
}
