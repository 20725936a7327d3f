// Stands in for an obfuscated spring-listener base (Rebound's SimpleSpringListener): every
// callback does nothing until overridden.
package com.a.a;

public class f implements k {

    @Override
    public void a(g spring) {
    }

    @Override
    public void b(g spring) {
    }

    @Override
    public void c(g spring) {
    }

    @Override
    public void d(g spring) {
    }
}
