// Stands in for an obfuscated spring-animation listener type (it hands on to Rebound's
// SpringListener): a(g) on update, b(g) at rest, c(g) on activation, d(g) on end-state change.
package com.a.a;

public interface k {

    void a(g spring);

    void b(g spring);

    void c(g spring);

    void d(g spring);
}
