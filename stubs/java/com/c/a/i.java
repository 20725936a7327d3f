// Stands in for an obfuscated value-animator type (NineOldAndroids-style): hands on to the
// platform's ValueAnimator.
package com.c.a;

import android.animation.ValueAnimator;

public class i {

    /** Update listener: a(i) on every frame. */
    public interface b_2 {
        void a(i animator);
    }

    private final ValueAnimator animator;

    private i(ValueAnimator animator) {
        this.animator = animator;
    }

    public static i a(int... values) {
        return new i(ValueAnimator.ofInt(values));
    }

    /** Duration in milliseconds. */
    public void a(long duration) {
        animator.setDuration(duration);
    }

    /** Start delay in milliseconds. */
    public void c(long delay) {
        animator.setStartDelay(delay);
    }

    public void a(final b_2 listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(i.this);
            }
        });
    }

    public void start() {
        animator.start();
    }

    /** Cancels the animation. */
    public void a() {
        animator.cancel();
    }

    /** The current animated value. */
    public Object e() {
        return animator.getAnimatedValue();
    }
}
