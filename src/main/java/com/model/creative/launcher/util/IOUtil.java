/*
 * Closes any Closeable quietly, so cleanup code can pass a null or failing resource without a try
 * block of its own.
 */
package com.model.creative.launcher.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {

    /** Closes c if it is not null; a failure to close is ignored. */
    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // nothing more can be done with it
        }
    }
}
