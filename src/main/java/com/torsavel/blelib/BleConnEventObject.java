/*
 * Carries one Bluetooth connection event. The what code (one of the constants below), the wrapping
 * device, the platform device and a timestamp are fixed at construction. Result text, data,
 * battery level, RSSI, raw record bytes, record text and an extra flag are set afterwards, as the
 * event kind needs. BluetoothDeviceManager's main-thread handler checks the Message's what code
 * and saves the bound device on WHAT_CONN_SUCCESS. It then posts this object to EventBus for
 * subscribers. Fields that are never set stay 0 or null.
 */
package com.torsavel.blelib;

import android.bluetooth.BluetoothDevice;

import com.torsavel.blelib.conn.BaseBluetoothDevice;

public class BleConnEventObject {

    public static final int WHAT_COMMON_FAILD = 10;//失败
    public static final int WHAT_START_CONN = 11;//开始连接
    public static final int WHAT_CONN_SUCCESS = 12;//连接成功
    public static final int WHAT_CONN_FAILD = 13;//连接失败
    public static final int WHAT_RESULT = 14;//返回结果
    public static final int WHAT_BATTERY = 15;//电池电量
    public static final int WHAT_RSSI = 16;//蓝牙信号强度
    public static final int WHAT_CONNET_TIMEOUT = 17;//连接超时
    public static final int WHAT_DEVICE_RESULT = 18;//连接固定设备的结果

    public static final int WHAT_SPO2_STORAGEMODE = 19;//查询/设置 脉氧仪存储模式
    public static final int WHAT_SPO2_GET_STORAGEMODE = 20;//得到脉氧仪存储模式
    public static final int WHAT_SPO2_GET_REALTIMEWAVE = 21;//得到脉氧仪实时数据
    public static final int WHAT_SPO2_GET_STORAGEINFO = 22;//得到脉氧仪存储记录数据
    public static final int WHAT_SPO2_DAYSTEPS = 23;//得到一天中步数的汇总数据
    public static final int WHAT_SPO2_FIVEMINTEPS = 24;//得到某小时中每个五分钟的步数
    public static final int WHAT_SPO2_POINTDATA = 25;//得到测量单节点的数据
    public static final int WHAT_RECORD = 26;//记录
    public static final int WHAT_HDP_RESULT = 27;//脉率
    public static final int WHAT_SPO2_RESULT = 28;//脉氧结果
    public static final int WHAT_BP_RESULT = 29;//血压结果
    public static final int WHAT_SCALE_RESULT = 30;//体脂秤结果
    public static final int WHAT_SCALE_DATA = 31;//体脂秤实时数据
    /**
     * Declared out of order: its value 9 sits just below the 10–31 range of the other codes, so
     * all codes in this class stay distinct.
     */
    public static final int WHAT_SERVICES_DISCOVERED = 9;//服务状态


    private BaseBluetoothDevice device;//连接设备
    private BluetoothDevice bluetoothDevice;//内部原生设备
    /**
     * Event kind, to be compared against the WHAT_ constants of this class only, since
     * BleScanEventObject reuses some of the same numbers.
     */
    private int what;
    private long timestamp;

    private String result;
    private String data;
    private int batteryLevel;
    private int rssi;

    /**
     * Held by reference: setRecord stores the caller's array and getRecord returns that same
     * array, so changes made by one receiver are visible to others.
     */
    private byte[] record;

    private String recordData;


    private int extraFlag;//额外的标记

    /**
     * Takes no null checks. On success events, however, the manager's handler calls
     * getDevice().getType() and getBluetoothDevice().getAddress(), so both devices must be
     * non-null for WHAT_CONN_SUCCESS.
     */
    public BleConnEventObject(int what, BaseBluetoothDevice device, BluetoothDevice bluetoothDevice, long timestamp) {
        this.what = what;
        this.device = device;
        this.bluetoothDevice = bluetoothDevice;
        this.timestamp = timestamp;
    }

    public int getWhat() {
        return what;
    }

    public BaseBluetoothDevice getDevice() {
        return device;
    }


    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getRecord() {
        return record;
    }

    public void setRecord(byte[] record) {
        this.record = record;
    }

    public String getRecordData() {
        return recordData;
    }

    public void setRecordData(String recordData) {
        this.recordData = recordData;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public int getExtraFlag() {
        return extraFlag;
    }
}
