/*
 * Each constant holds the byte written as a packet's first content byte, as AHBpmConfigSetting
 * does for Config.
 */
package com.pridevan.plugin.ble.data.bpm;

/**
 * Command codes of blood pressure monitor packets.
 */
public enum AHBpmCmd {
    MeasurementResults(0xCC),
    Config(0xD9);

    private final int value;

    AHBpmCmd(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
