// Stands in for an obfuscated spring-config type: hands on to Rebound's SpringConfig.
package com.a.a;

import com.facebook.rebound.SpringConfig;

public class i {

    final SpringConfig config;

    private i(SpringConfig config) {
        this.config = config;
    }

    /** From Origami-style tension and friction. */
    public static i a(double tension, double friction) {
        return new i(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
    }
}
