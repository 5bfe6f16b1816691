/*
 * Receives status codes from BleManager.report; one connect can produce several of them.
 */
package com.valberia.spo2.code.callback;

/**
 * Connection states of the oximeter, as SdkConstants names them: 0 device type not supported,
 * 1 Bluetooth not available, 2 connecting, 3 connected, 4 disconnected, 5 service not found,
 * 6 notifications failed, 7 lost.
 */
public interface ConnectCallback {
    /**
     * Called on the main thread for connecting and timeout reports.
     */
    void onConnectStatus(int status);
}
