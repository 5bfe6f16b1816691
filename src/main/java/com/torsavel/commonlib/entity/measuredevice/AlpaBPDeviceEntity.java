/*
 * Serializable scan result for a blood-pressure device, made of a name, a MAC address and a signal
 * strength (rssi).
 */
package com.torsavel.commonlib.entity.measuredevice;

import java.io.Serializable;

public class AlpaBPDeviceEntity implements Serializable {

    /**
     * Exact name strings, so any equals check against deviceName depends on the precise spelling
     * and case.
     */
    public static final String BP_DEVICE_NAME_WILELESS = "Wileless BP";
    public static final String BP_DEVICE_NAME_URION = "Urion BP";
    public static final String BP_DEVICE_NAME_BLUETOOTH = "Bluetooth BP";


//    {"deviceName":"Wileless BP","deviceMac":"...","rssi":-26}

    public String deviceName;
    public String deviceMac;
    public int rssi;

}
