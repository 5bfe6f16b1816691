/*
 * Maps the thermometer's mode byte onto a named mode.
 */
package com.pridevan.plugin.ble.data.temp;

/**
 * Measuring mode of the thermometer.
 */
public enum AHTempMode {
    Unknown(0x00),
    Body(0x01),
    Surface(0x02);

    private final int value;

    AHTempMode(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1 and 2 gives Unknown, the same constant that code 0 gives.
     */
    public static AHTempMode getMode(int value) {
        for (AHTempMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return Unknown;
    }
}
