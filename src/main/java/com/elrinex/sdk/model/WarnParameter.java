/*
 * An unchangeable snapshot: all four fields are public and final and are set once in the
 * constructor.
 */
package com.elrinex.sdk.model;

/**
 * What may need a warning while measuring: signal strength, whether the lead is on, and the
 * device's and the phone's battery levels.
 */
public class WarnParameter {
    /**
     * The units and ranges of the signal strength and battery levels are not checked here; values
     * pass through as given.
     */
    public final int rssi;
    public final boolean leaderConnect;
    public final int deviceBattery;
    public final int phoneBattery;

    public WarnParameter(int rssi, boolean leaderConnect, int deviceBattery, int phoneBattery) {
        this.rssi = rssi;
        this.leaderConnect = leaderConnect;
        this.deviceBattery = deviceBattery;
        this.phoneBattery = phoneBattery;
    }
}
