// Stands in for an obfuscated spring-system type: hands on to Rebound's SpringSystem, which runs
// the springs on the main thread's frames.
package com.a.a;

import com.facebook.rebound.SpringSystem;

public class m extends d {

    private m() {
        super(SpringSystem.create());
    }

    public static m d() {
        return new m();
    }
}
