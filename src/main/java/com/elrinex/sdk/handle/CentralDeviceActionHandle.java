/*
 * Offers the ActionHandle operations addressed to a chosen BluetoothDevice or sent to every
 * connected device. One central listener receives data from all devices.
 */
package com.elrinex.sdk.handle;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

public interface CentralDeviceActionHandle {
    void write(BluetoothDevice device, byte[] data);

    void writeAllDevice(byte[] data);

    void bindListener(DfthCentralDeviceListener listener);

    void bindEventListener(BluetoothDevice device, CommandCode commandCode, ActionHandle.CommandEventListener listener);

    void disconnect(BluetoothDevice device);

    void disconnectAllConnected();

    void destory();

    boolean isListen();
}
