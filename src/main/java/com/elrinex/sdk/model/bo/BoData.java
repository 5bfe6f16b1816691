/*
 * One decoded oximeter reading whose values are filled in by setters after construction, while the
 * receive time is set once, when the object is built.
 */
package com.elrinex.sdk.model.bo;

/**
 * One oximeter sample: SpO2 in % and pulse rate in bpm, stamped when received.
 */
public class BoData {
    private float mSpo2;
    private float mPR;
    private int mSensorStatus;
    private short mMeasurementStatus;
    /**
     * This is taken when the object is created, not when the setters run, so a sample filled in
     * later still carries its creation time.
     */
    private final long mMeasureTime = System.currentTimeMillis();

    public float getSpo2() {
        return mSpo2;
    }

    public void setSpo2(float spo2) {
        mSpo2 = spo2;
    }

    public float getPR() {
        return mPR;
    }

    public void setPR(float pr) {
        mPR = pr;
    }

    public void setSensorStatus(int sensorStatus) {
        mSensorStatus = sensorStatus;
    }

    public void setMeasurementStatus(short measurementStatus) {
        mMeasurementStatus = measurementStatus;
    }

    public long getMeasureTime() {
        return mMeasureTime;
    }

    /**
     * A reading with both values in range (SpO2 1 to 100 %, pulse 1 to 300 bpm) and no sensor
     * fault reported.
     */
    public boolean isValid() {
        // Pulse must be strictly below 300 and the measurement status is not checked. For example,
        // SpO2 98 with pulse 72 and sensor status 0 is valid, while pulse 300 or SpO2 0 is not.
        return mSpo2 > 0 && mSpo2 <= 100 && mPR > 0 && mPR < 300 && mSensorStatus == 0;
    }
}
