/*
 * Callbacks of one kitchen scale: weight readings as doubles, connection progress, and errors with
 * a numeric code, each naming the device it concerns.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleKitchenDevice;

/**
 * Weight and connection events of a kitchen scale, delivered by KitchenEventReceiver.
 */
public interface QNBleKitchenDataListener {
    void onGetBleKitchenWeight(QNBleKitchenDevice device, double weight);

    void onBleKitchenConnecting(QNBleKitchenDevice device);

    void onBleKitchenConnected(QNBleKitchenDevice device);

    void onBleKitchenDisconnected(QNBleKitchenDevice device);

    void onBleKitchenError(QNBleKitchenDevice device, int errorCode);
}
