// Stands in for the base exception of an obfuscated annotation ORM (not served on Maven Central).
package com.b.a.a.c;

public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
