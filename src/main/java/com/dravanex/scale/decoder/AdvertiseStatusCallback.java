/*
 * Reports only success or failure, with no error detail.
 */
package com.dravanex.scale.decoder;

/**
 * Result of starting the phone's own advertisement to broadcast scales.
 */
public interface AdvertiseStatusCallback {
    void onStartSuccess();

    void onStartFailure();
}
