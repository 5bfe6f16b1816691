/*
 * Process-wide singleton holding one eagerly created QNBleDevice. Its parse methods return new
 * objects and never change the shared instance, so it holds no state between scans.
 */
package com.qn.device.out;

/**
 * Keeps the one QNBleDevice the scan uses to read advertisements into devices.
 */
public class QNDeviceCache {
    private static final QNDeviceCache INSTANCE = new QNDeviceCache();
    private final QNBleDevice cachedDevice = new QNBleDevice();

    public static QNDeviceCache getInstance() {
        return INSTANCE;
    }

    public QNBleDevice getCachedDevice() {
        return cachedDevice;
    }
}
