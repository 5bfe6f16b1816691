/*
 * Hands out reconnect delays in order: 1000, 2000 and 5000 ms, then 10000 ms for every later call.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * Waits between reconnect attempts: they grow with each attempt up to the last, which is then
 * used for every further attempt.
 */
public class ReconnectPolicy {
    private static final long[] INTERVALS = {1000, 2000, 5000, 10000};

    private int attempt;

    public synchronized long nextInterval() {
        // The index is clamped, so the fifth and later calls reuse the last entry instead of
        // running off the array.
        long interval = INTERVALS[Math.min(attempt, INTERVALS.length - 1)];
        attempt++;
        return interval;
    }

    /**
     * True while the waits are still growing.
     */
    public synchronized boolean hasPendingInterval() {
        // After four calls attempt is 4 and this turns false, though nextInterval keeps returning
        // 10000.
        return attempt < INTERVALS.length;
    }
}
