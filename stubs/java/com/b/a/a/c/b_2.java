// Stands in for the database exception of an obfuscated annotation ORM (not served on Maven
// Central): a failed SQL statement or an unmappable class.
package com.b.a.a.c;

public class b_2 extends ApiException {

    public b_2(Throwable cause) {
        super(cause);
    }
}
