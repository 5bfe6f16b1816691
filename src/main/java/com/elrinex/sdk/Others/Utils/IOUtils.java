/*
 * Catching Exception covers IOException and runtime failures alike, so closeSlient can be called
 * in a finally block without throwing over the block's own exception.
 */
package com.elrinex.sdk.Others.Utils;

import java.io.Closeable;

public class IOUtils {

    /**
     * Closes without complaint: null and close failures are ignored.
     */
    public static void closeSlient(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing to do
        }
    }
}
