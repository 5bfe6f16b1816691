/*
 * Reports the pairing coming up or going down, with no further detail.
 */
package com.dravanex.scale.decoder.broadcast;

/**
 * Pairing of a one-to-one broadcast scale with this phone.
 */
public interface BroadcastManagerCallbacks {
    void onDeviceConnected();

    void onDeviceDisconnected();
}
