/*
 * Plain holder of one member's warning limits; a new instance has every limit at 0, so on its own
 * it overrides nothing.
 */
package com.elrinex.sdk.config;

/**
 * A member's own warning limits; 0 leaves the general setting in force. time orders two versions.
 */
public class EmergencyPrivateConfig {
    public int maxHR;
    public int minHR;
    /** ms between beats. */
    public int maxPeak;
    public int minPeak;
    public int stHigh;
    public int stLow;
    public long time;
}
