/*
 * Each item carries the byte sent after the 0xD9 command byte. getConfig decodes an item byte back
 * into its item.
 */
package com.pridevan.plugin.ble.data.bpm;

/**
 * Items of the blood pressure monitor's config command (0xD9), sent by the app and echoed by the
 * device.
 */
public enum AHBpmConfig {
    Unknown(0x00),
    TimeSync(0x01),
    StatusSync(0x02),
    SwitchUser(0x03),
    VoiceControl(0x04),
    Response(0x05);

    private final int value;

    AHBpmConfig(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over the values. Any byte outside 0x00 to 0x05, such as 0x06 or 0xFF, decodes
     * to Unknown, and so does 0x00 itself.
     */
    public static AHBpmConfig getConfig(int value) {
        for (AHBpmConfig config : values()) {
            if (config.value == value) {
                return config;
            }
        }
        return Unknown;
    }
}
