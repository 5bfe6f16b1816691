/*
 * Callbacks for a central device: an LED check, a shell string that yields a String result, a
 * config download, and Bluetooth connect and disconnect events.
 */
package com.elrinex.sdk.listener;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.config.RemoteTransDeviceConfig;

public interface DfthCentralDeviceListener {
    void checkLed();
    String execShell(String shell);
    String downloadConfig(RemoteTransDeviceConfig config);
    void connectedDevice(BluetoothDevice devcie);
    void disconnectDevice(BluetoothDevice device);
}
