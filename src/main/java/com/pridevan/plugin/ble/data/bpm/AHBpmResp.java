/*
 * Maps a numeric reply code onto a named outcome.
 */
package com.pridevan.plugin.ble.data.bpm;

/**
 * Two-byte reply code of the blood pressure monitor.
 */
public enum AHBpmResp {
    Unknown(-1),
    Success(0x0000),
    Failure(0x0001);

    private final int value;

    AHBpmResp(int value) {
        this.value = value;
    }

    /**
     * A linear search over the constants. Any code other than 0 and 1 ends at Unknown.
     */
    public static AHBpmResp getResp(int value) {
        for (AHBpmResp resp : values()) {
            if (resp.value == value) {
                return resp;
            }
        }
        return Unknown;
    }
}
