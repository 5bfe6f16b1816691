/*
 * A single static worker thread, created when the class loads, so submitted tasks run one at a
 * time in submission order.
 */
package app.ble.receiver;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One worker thread for the receivers, which read scan results off the main thread in order.
 */
public class BackgroundExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
