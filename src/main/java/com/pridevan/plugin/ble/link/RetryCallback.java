/*
 * Single-method callback that receives the attempt count when a connection request fails to start.
 */
package com.pridevan.plugin.ble.link;

/**
 * Told when a connection attempt could not even be started, with the attempts made so far.
 */
public interface RetryCallback {
    void onRetry(int retryCount);
}
