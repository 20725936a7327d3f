// Stands in for an obfuscated spring-chain type: hands on to Rebound's SpringChain (springs that
// follow one control spring in turn).
package com.a.a;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import java.util.ArrayList;
import java.util.List;

public class h {

    private final SpringChain chain;

    private h(SpringChain chain) {
        this.chain = chain;
    }

    public static h a() {
        return new h(SpringChain.create());
    }

    /** Adds a spring driven by the chain, with this listener. */
    public h a(k listener) {
        chain.addSpring(g.listener(listener));
        return this;
    }

    /** Makes the spring at this index the one that leads. */
    public h a(int index) {
        chain.setControlSpringIndex(index);
        return this;
    }

    /** The leading spring. */
    public g b() {
        return g.of(chain.getControlSpring());
    }

    /** All springs of the chain. */
    public List<g> c() {
        List<g> springs = new ArrayList<g>();
        for (Spring spring : chain.getAllSprings()) springs.add(g.of(spring));
        return springs;
    }
}
