/*
 * Value holder for a scanned monitor: its Bluetooth device, advertisement bytes and signal
 * strength. All CommunicationDevice methods here do nothing, so calling them on this base has no
 * effect. bp ValberiaSdk copies the three values into a NibpDevice, which does the talking.
 */
package com.valberia.bp.code.base;

import android.bluetooth.BluetoothDevice;

import com.valberia.bp.code.callback.CommunicateCallback;
import com.valberia.bp.code.callback.CommunicationDevice;

/**
 * A blood pressure monitor found by the app: its Bluetooth device, advertisement and signal. A
 * model's protocol (NibpDevice) overrides the communication; this base speaks none.
 */
public class ValberiaDevice implements CommunicationDevice {
    private BluetoothDevice device;
    /**
     * Raw advertisement bytes, stored as given without copying.
     */
    private byte[] record;
    /**
     * Signal strength as set by the scanner; it stays 0 until setRssi is called.
     */
    private int rssi;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public byte[] getRecord() {
        return record;
    }

    public void setRecord(byte[] record) {
        this.record = record;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Ignores the manager, so this base never has a link.
     */
    @Override
    public void setCommunicationManager(CommManager manager) {
    }

    @Override
    public void connect(CommunicateCallback callback) {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public void readtimeData() {
    }

    @Override
    public void syncData() {
    }

    @Override
    public void sendData(byte[] data) {
    }
}
