/*
 * Subclasses parse packets into fields and use the unsigned helpers to read bytes and shorts as
 * non-negative ints.
 */
package com.pridevan.plugin.ble.data;

/**
 * Base of the data objects parsed from device packets and handed to OnSyncingListener.
 */
public abstract class IDeviceData {
    // The bytes the object was parsed from
    protected byte[] srcData;
    // Command code of the packet, when it carries one
    protected int cmd;
    // Broadcast ID of the device that sent the packet
    protected String broadcastId;

    /**
     * Masks off sign extension. For example, byte 0xF0 (-16) gives 240.
     */
    protected static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }

    /**
     * For example, short -1 gives 65535 and short 0x7FFF stays 32767.
     */
    protected static int toUnsignedInt(short value) {
        return value & 0xFFFF;
    }

    public int getCmd() {
        return cmd;
    }

    public void setSrcData(byte[] srcData) {
        this.srcData = srcData;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }
}
