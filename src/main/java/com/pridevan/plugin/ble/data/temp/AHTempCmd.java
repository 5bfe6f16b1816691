/*
 * Names the thermometer's command codes and links each reply to the request it answers, using bit
 * 7 of the code.
 */
package com.pridevan.plugin.ble.data.temp;

/**
 * Command codes of thermometer packets. A reply has the code of its request with bit 7 set.
 */
public enum AHTempCmd {
    Unknown(0x00),
    QueryStatus(0x01),
    SyncData(0x02),
    NewSyncTime(0x03),
    QueryStatusResp(0x81),
    SyncDataResp(0x82),
    ConfigModeResp(0x84),
    StartMeasuringResp(0x85),
    ErrorDataResp(0x86),
    NewStartMeasuringResp(0x87),
    NewSyncDataResp(0x88);

    private final int value;

    AHTempCmd(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown for a code no command has.
     */
    public static AHTempCmd getCmd(int value) {
        for (AHTempCmd cmd : values()) {
            if (cmd.value == value) {
                return cmd;
            }
        }
        return Unknown;
    }

    /**
     * The request a reply answers, for example SyncData for SyncDataResp; Unknown for replies the
     * device sends unasked.
     */
    public static AHTempCmd getRequestCmd(AHTempCmd resp) {
        // Requests and Unknown have bit 7 clear, so they answer nothing and give Unknown.
        if (resp == null || (resp.value & 0x80) == 0) {
            return Unknown;
        }
        // Clearing bit 7 finds the request: 0x82 & 0x7F = 0x02 gives SyncData. For 0x84 the result
        // is 0x04, which no constant has, so the answer is Unknown.
        return getCmd(resp.value & 0x7F);
    }
}
