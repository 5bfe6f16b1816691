/*
 * Mutable holder of what is known about one device. The address setter keeps broadcastID in step.
 * The version fields can only be written, and they show up only in toString.
 */
package com.pridevan.plugin.ble.data;

import com.pridevan.plugin.ble.utils.AddressUtils;

/**
 * A device found by a search or added for auto-connect. The broadcast ID is the MAC address
 * upper-cased without colons and is the key the plugin keeps connections under.
 */
public class BTDeviceInfo {
    private String macAddress;
    /**
     * Has no setter of its own. Only setMacAddress changes it, so it always matches the current
     * address.
     */
    private String broadcastID;
    private String deviceName;
    /**
     * Holds the int of a BTDeviceType. BTDeviceType.getDeviceType converts it back and gives
     * Unknown for values it does not know.
     */
    private int deviceType;
    /**
     * Signal strength reported for the device. It is set only through setRssi.
     */
    private int rssi;
    private String protocolType;
    private String advertisementData;
    private String hardwareVersion;
    private String firmwareVersion;
    private String softwareVersion;

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Setting the address also sets the broadcast ID derived from it.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        // Derived whenever the address changes. Per the class comment, an address such as
        // aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
        this.broadcastID = AddressUtils.format(macAddress);
    }

    public String getBroadcastID() {
        return broadcastID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The value of a BTDeviceType.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * The name of a BTProtocolType, or null when the device was not found by a search.
     */
    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getAdvertisementData() {
        return advertisementData;
    }

    public void setAdvertisementData(String advertisementData) {
        this.advertisementData = advertisementData;
    }

    /**
     * None of the version setters has a matching getter. Their values are read only by toString.
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    @Override
    public String toString() {
        // broadcastID and advertisementData are left out of this text.
        return "BTDeviceInfo{" +
                "macAddress='" + macAddress + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType=" + deviceType +
                ", rssi=" + rssi +
                ", protocolType='" + protocolType + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                '}';
    }
}
