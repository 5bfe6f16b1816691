/*
 * One shared cached pool: it starts threads as requests arrive, reuses idle ones, and lets
 * long-idle threads end.
 */
package app.device.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker threads for the SDK's network requests.
 */
public class ExecutorUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
