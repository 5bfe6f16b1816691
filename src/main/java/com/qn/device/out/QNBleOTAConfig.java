/*
 * Carries a firmware image and its version number, with no setters here; getOTAData returns the
 * held array itself, so changes to it reach this object.
 */
package com.qn.device.out;

/**
 * Firmware image and version to upgrade a user-management scale to.
 */
public class QNBleOTAConfig {
    private byte[] OTAData;
    private int OTAVer;

    public byte[] getOTAData() {
        return OTAData;
    }

    public int getOTAVer() {
        return OTAVer;
    }
}
