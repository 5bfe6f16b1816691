/*
 * A mutable per-device holder keyed by MAC address; the constructor sets only deviceMac, and the
 * other public fields start null.
 */
package com.torsavel.blelib.entity;

public class DeviceInfo {
    public String deviceMac;
    public String currentData;
    public Integer currentRssi;
    public Integer currentBattery;
    public byte[] currentRecord;
    public String currentRecordData;

    public DeviceInfo(String deviceMac) {
        this.deviceMac = deviceMac;
    }

}
