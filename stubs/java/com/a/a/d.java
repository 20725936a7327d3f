// Stands in for an obfuscated spring-system base type: hands on to Rebound's BaseSpringSystem.
package com.a.a;

import com.facebook.rebound.BaseSpringSystem;

public class d {

    final BaseSpringSystem system;

    d(BaseSpringSystem system) {
        this.system = system;
    }

    /** A new spring in this system. */
    public g b() {
        return g.of(system.createSpring());
    }
}
