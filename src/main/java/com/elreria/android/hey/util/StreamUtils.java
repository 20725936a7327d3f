/*
 * Closes a stream or other Closeable without throwing a checked exception.
 */
package com.elreria.android.hey.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // An IOException is printed and swallowed; unchecked exceptions still propagate.
                e.printStackTrace();
            }
        }
    }
}
