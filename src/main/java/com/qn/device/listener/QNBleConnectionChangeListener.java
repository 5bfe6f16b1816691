/*
 * Lifecycle callbacks for one scale connection, from connecting through service discovery to
 * interaction and disconnect; connect failures arrive with an error code.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;

/**
 * Connection states of the scale being measured, delivered by DeviceStateListener.
 */
public interface QNBleConnectionChangeListener {
    void onConnecting(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onServiceSearchComplete(QNBleDevice device);

    void onDisconnecting(QNBleDevice device);

    void onDisconnected(QNBleDevice device);

    void onConnectError(QNBleDevice device, int errorCode);

    void onStartInteracting(QNBleDevice device);
}
