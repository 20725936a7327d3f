// Stands in for an obfuscated spring type: hands on to Rebound's Spring (one g per Spring).
package com.a.a;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

import java.util.Map;
import java.util.WeakHashMap;

public class g {

    private static final Map<Spring, g> WRAPPERS = new WeakHashMap<Spring, g>();

    final Spring spring;

    private g(Spring spring) {
        this.spring = spring;
    }

    static synchronized g of(Spring spring) {
        g wrapper = WRAPPERS.get(spring);
        if (wrapper == null) {
            wrapper = new g(spring);
            WRAPPERS.put(spring, wrapper);
        }
        return wrapper;
    }

    static SpringListener listener(final k listener) {
        return new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                listener.a(of(spring));
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                listener.b(of(spring));
            }

            @Override
            public void onSpringActivate(Spring spring) {
                listener.c(of(spring));
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                listener.d(of(spring));
            }
        };
    }

    /** Adds a listener. */
    public g a(k listener) {
        spring.addListener(listener(listener));
        return this;
    }

    /** Sets the spring's tension and friction. */
    public g a(i config) {
        spring.setSpringConfig(config.config);
        return this;
    }

    /** Sets the current value (and the end value with it). */
    public g a(double value) {
        spring.setCurrentValue(value);
        return this;
    }

    public g a(double value, boolean setAtRest) {
        spring.setCurrentValue(value, setAtRest);
        return this;
    }

    /** Sets the end value the spring moves to. */
    public g b(double value) {
        spring.setEndValue(value);
        return this;
    }

    /** The current value. */
    public double b() {
        return spring.getCurrentValue();
    }

    /** Whether the spring is at rest. */
    public boolean f() {
        return spring.isAtRest();
    }

    /** Stops the spring where it is. */
    public g g() {
        spring.setAtRest();
        return this;
    }

    /** Removes the spring from its system. */
    public void h() {
        spring.destroy();
    }
}
