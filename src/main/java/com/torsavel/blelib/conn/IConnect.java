/*
 * A single device connection: start or stop it in the background, and read its last data, battery,
 * RSSI and scan record.
 */
package com.torsavel.blelib.conn;

public interface IConnect {

    boolean isConnected();

    String getData();

    String getDeviceMac();

    Integer getBatteryLevel();

    byte[] getRecord();

    Integer getRssi();

    byte[] getManufacturerSpecificData(byte[] scanRecord);

    void startConnect();

    void stopConnect();
}
