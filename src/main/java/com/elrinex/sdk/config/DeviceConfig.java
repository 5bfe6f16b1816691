/*
 * Holds the Bluetooth link settings as public mutable fields with defaults, kept inside
 * DfthConfig. With the default reconnect waits, attempts one to four wait 5, 10, 30 and 60 s, and
 * every later attempt waits 60 s.
 */
package com.elrinex.sdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the Bluetooth link to the devices.
 */
public class DeviceConfig {
    /** Ask every phone for a fast connection interval; otherwise only specialDevices. */
    public boolean allSetConnectParam = false;
    public List<SpecialDevice> specialDevices = new ArrayList<>();
    /** Pairing settings per device type. */
    public List<Device> devices = new ArrayList<>();
    /** Waits, in ms, between reconnect attempts; the last one repeats. */
    public long[] disconnectReconnectDeviceTimes = {5 * 1000L, 10 * 1000L, 30 * 1000L, 60 * 1000L};
    /** ms between two wake-up events while segments upload. */
    public long WakeUpCountTime = 5 * 60 * 1000L;

    /**
     * A phone, by model, or by brand when isModel is set.
     */
    public static class SpecialDevice {
        public String model;
        public boolean isModel;
    }

    public static class Device {
        /**
         * The device type that pairPassword below applies to.
         */
        public int deviceType;
        public String pairPassword;
    }
}
