/*
 * Holds one reading: a weight, ten resistance values and a timestamp. Each resistance getter reads
 * a fixed position of the array.
 */
package com.dravanex.scale.model;

/**
 * One eight-electrode reading: weight, the resistances of the right and left hand, trunk, right
 * and left foot at 20 and 100 kHz, and its time.
 */
public class EightResistanceData {
    private final double weight;
    private final int[] resistances;
    private final long timestamp;

    /**
     * resistances in the order RH20, LH20, T20, RF20, LF20, RH100, LH100, T100, RF100, LF100.
     */
    public EightResistanceData(double weight, int[] resistances, long timestamp) {
        this.weight = weight;
        // The array is stored as given, not copied, so later changes by the caller show through
        // the getters.
        this.resistances = resistances;
        this.timestamp = timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Each getter reads a fixed index, so an array shorter than ten makes the higher-index getters
     * throw ArrayIndexOutOfBoundsException.
     */
    public int getResistanceRH20() {
        return resistances[0];
    }

    public int getResistanceLH20() {
        return resistances[1];
    }

    public int getResistanceT20() {
        return resistances[2];
    }

    public int getResistanceRF20() {
        return resistances[3];
    }

    public int getResistanceLF20() {
        return resistances[4];
    }

    public int getResistanceRH100() {
        return resistances[5];
    }

    public int getResistanceLH100() {
        return resistances[6];
    }

    public int getResistanceT100() {
        return resistances[7];
    }

    public int getResistanceRF100() {
        return resistances[8];
    }

    public int getResistanceLF100() {
        return resistances[9];
    }
}
