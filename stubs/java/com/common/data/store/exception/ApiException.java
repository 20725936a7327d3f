// Stands in for an outside local-store library's exception (not served on Maven Central): a
// failed lookup.
package com.common.data.store.exception;

public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
