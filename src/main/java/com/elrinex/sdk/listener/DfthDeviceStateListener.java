/*
 * One callback for each change in a device's connection state.
 */
package com.elrinex.sdk.listener;

/**
 * Device states: 10 connected, 11 disconnected, 12 measuring; 20 is a link lost to missing data.
 */
public interface DfthDeviceStateListener {
    void onStateChange(int state);
}
