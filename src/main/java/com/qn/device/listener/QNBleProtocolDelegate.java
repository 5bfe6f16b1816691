/*
 * Lets the app own the radio. UUIDs are passed as strings, and the device argument tells which
 * connection each request is for.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;

/**
 * The app's own GATT link used by QNBleProtocolHandler: the handler asks it to write and read.
 */
public interface QNBleProtocolDelegate {
    void writeCharacteristicValue(String serviceUUID, String characteristicUUID, byte[] data, QNBleDevice device);

    void readCharacteristic(String serviceUUID, String characteristicUUID, QNBleDevice device);
}
