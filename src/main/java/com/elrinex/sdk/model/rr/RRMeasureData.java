/*
 * Wraps a fixed-length int buffer of samples together with the interval and sampling values it was
 * built with; only the samples can change after construction.
 */
package com.elrinex.sdk.model.rr;

/**
 * A block of respiration (chest impedance) samples.
 */
public class RRMeasureData {
    private final int[] mDatas;
    private final float mInterval;
    private final int mSampling;

    public RRMeasureData(int size, float interval, int sampling) {
        // Starts as size zeros and the length never changes; a negative size throws
        // NegativeArraySizeException here.
        mDatas = new int[size];
        mInterval = interval;
        mSampling = sampling;
    }

    public int size() {
        return mDatas.length;
    }

    public int getData(int index) {
        return mDatas[index];
    }

    public void setData(int index, int value) {
        mDatas[index] = value;
    }

    /**
     * The backing array itself.
     */
    public int[] datas() {
        // Writes through the returned array change this block, just as setData does.
        return mDatas;
    }
}
