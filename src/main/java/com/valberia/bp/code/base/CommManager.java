/*
 * Abstract link to a blood pressure monitor. Subclasses implement connect, disconnect and raw byte
 * I/O, and send routes every outgoing command through write.
 */
package com.valberia.bp.code.base;

import android.bluetooth.BluetoothDevice;

import com.valberia.bp.code.callback.CommunicateCallback;

/**
 * The link to a blood pressure monitor that a device's protocol talks through.
 */
public abstract class CommManager {
    public abstract void connect(BluetoothDevice device, CommunicateCallback callback);

    public abstract void disconnect();

    public abstract void write(byte[] data);

    public abstract byte[] read();

    /**
     * Sends a command to the monitor.
     */
    public void send(byte[] data) {
        // The single place where commands reach write, so overriding write changes how every
        // command is sent.
        write(data);
    }
}
