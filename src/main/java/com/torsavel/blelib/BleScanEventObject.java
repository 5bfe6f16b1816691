/*
 * Carries one BLE scan event that BluetoothDeviceManager.scanBle posts through EventBus. Each
 * constructor that takes device details sets what to WHAT_SCAN_RESULT. The int-only constructor
 * covers status events: scan start, scan end, no adapter, no BLE support or location off. Fields a
 * constructor does not take stay null or 0.
 */
package com.torsavel.blelib;

import android.bluetooth.BluetoothDevice;

public class BleScanEventObject {

    private BluetoothDevice bluetoothDevice;
    private String deviceName, deviceMac, deviceType;
    private byte[] record;
    private int rssi;
    private int what;

    public BleScanEventObject(BluetoothDevice device, int rssi) {
        this.what = WHAT_SCAN_RESULT;
        this.bluetoothDevice = device;
        this.rssi = rssi;
    }

    /**
     * The form scanBle posts once for each new address. The record array is kept without copying.
     */
    public BleScanEventObject(BluetoothDevice device, byte[] record, int rssi) {
        this.what = WHAT_SCAN_RESULT;
        this.bluetoothDevice = device;
        this.rssi = rssi;
        this.record = record;
    }

    /**
     * Name and MAC only, with no platform device, so getBluetoothDevice returns null for this
     * form.
     */
    public BleScanEventObject(String deviceName, String deviceMac, int rssi) {
        this.what = WHAT_SCAN_RESULT;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.rssi = rssi;
    }

    public BleScanEventObject(String deviceName, String deviceMac, String deviceType) {
        this.what = WHAT_SCAN_RESULT;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceType = deviceType;
    }


    /**
     * Status-only event, so every payload field stays null or 0.
     */
    public BleScanEventObject(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    /**
     * Values 21–26 coincide with BleConnEventObject codes; for example, 21 is also
     * WHAT_SPO2_GET_REALTIMEWAVE. A what code therefore only has meaning together with the event
     * class.
     */
    public static final int WHAT_START_SCAN = 21;//开始扫描
    public static final int WHAT_SCAN_END = 22;//扫描结束
    public static final int WHAT_SCAN_RESULT = 23;//扫描结果
    public static final int WHAT_GPS_COLSE = 24;//GPS已关闭
    public static final int WHAT_NO_BLUETOOTH = 25;//未检测到蓝牙适配器，你的设备可能不能用蓝牙功能 ！
    public static final int WHAT_NO_BLUETOOTH_BLE = 26;//当前设备不支持ble！


    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }


    public int getRssi() {
        return rssi;
    }

    public byte[] getRecord() {
        return record;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceType() {
        return deviceType;
    }


}
