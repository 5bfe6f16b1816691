/*
 * Serializable description of a scanned SpO2 Bluetooth device: its name, MAC address, signal
 * strength, interface type and source.
 */
package com.torsavel.commonlib.entity.measuredevice;

import java.io.Serializable;

public class SpO2BleDevice implements Serializable {

    /**
     * 设备名称
     */
    public String name;

    public String mac;

    /**
     * 信号强度
     */
    public int rssi;

    /**
     * 蓝牙型号  0接口是char  1接口是ff20
     */
    public int type;

    public int source;//设备来源 0：厂商 1：自有数据库

    /**
     * The text omits source, so two devices that differ only in source print the same.
     */
    @Override
    public String toString() {
        return "SpO2BleDevice{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", rssi=" + rssi +
                ", type=" + type +
                '}';
    }
}
