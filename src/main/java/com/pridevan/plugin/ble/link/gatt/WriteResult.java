/*
 * A mutable record describing one packet of a write. Fields are set one by one after construction,
 * so each keeps its default (0, null or false) until its setter runs. The same object is later
 * read back to learn which packet it was and whether it went out.
 */
package com.pridevan.plugin.ble.link.gatt;

import java.util.UUID;

/**
 * One packet of a write: the bytes, where they go, and its place among the packets of the same
 * write. The tag is the message key of a setting push, null for other writes.
 */
public class WriteResult {
    private int type;
    private byte[] data;
    private UUID serviceUuid;
    private UUID characteristicUuid;
    private int requestId;
    private String tag;
    /**
     * All packets split from one write share this count.
     */
    private int packetCount;
    private int packetIndex;
    /**
     * Only code in the gatt package can change this, because the setter is package-private.
     */
    private boolean success;

    /**
     * The command code the packet belongs to.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public void setCharacteristicUuid(UUID characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    /**
     * 1 for a write without response.
     */
    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsgKey() {
        return tag;
    }

    /**
     * The tag is the only marker of a setting push; getMsgKey returns the same field.
     */
    public boolean isSettingPush() {
        return tag != null;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    /**
     * Together with packetCount, this tells which part of a multi-packet write this packet is; no
     * base is set here, so it is whatever the creator stored.
     */
    public int getPacketIndex() {
        return packetIndex;
    }

    public void setPacketIndex(int packetIndex) {
        this.packetIndex = packetIndex;
    }

    /**
     * True once the packet was handed to the radio.
     */
    public boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }
}
