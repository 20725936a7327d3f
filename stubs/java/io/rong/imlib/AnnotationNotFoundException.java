// Stand-in for the IM SDK's io.rong.imlib.AnnotationNotFoundException: thrown when a message type
// is registered without a @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
