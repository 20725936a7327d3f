// Stands in for an outside data library's exception (not served on Maven Central): a failed
// store operation.
package com.base.core.data.exception;

public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
