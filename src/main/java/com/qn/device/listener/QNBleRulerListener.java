/*
 * Tape callbacks: discovery and connection progress, then two data streams, real-time readings
 * while measuring and result data, each with the device it came from.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleRulerData;
import com.qn.device.out.QNBleRulerDevice;

/**
 * Events of the measuring tape, delivered by RulerReceiver.
 */
public interface QNBleRulerListener {
    void onRulerDeviceDiscover(QNBleRulerDevice device);

    void onRulerConnecting(QNBleRulerDevice device);

    void onRulerConnected(QNBleRulerDevice device);

    void onRulerDisconnected(QNBleRulerDevice device);

    void onRulerConnectFail(QNBleRulerDevice device);

    void onGetReceiveRealTimeData(QNBleRulerData data, QNBleRulerDevice device);

    void onGetReceiveResultData(QNBleRulerData data, QNBleRulerDevice device);
}
