/*
 * Derives heart-rate zones from a resting rate and an age. The maximum is 220 minus age, the
 * reserve is the maximum minus the resting rate (floored at 0), and the best range spans 60% to
 * 80% of the reserve above resting. getSportStrength sorts a rate into three levels at those same
 * thresholds, and getSportStrengthValue gives the percentage of reserve in use.
 */
package com.elrinex.sdk.model.ecg;

import java.io.Serializable;

/**
 * 根据心率计算运动强度
 */
public class ECGBpmInfo implements Serializable {
    public static final int LOW_STRENG = 0;
    public static final int MID_STRENG = 1;
    public static final int HIGH_STRENG = 2;
    private static final int MAX_THRES = 220;
    private final int mMaxHr;

    //静息心率
    private final int mPaceHr;

    //储备心率
    private final int mStoreHr;

    private final int mBestMaxHr;
    private final int mBestMinHr;

    private ECGBpmInfo(int paceHr, int age) {
        mPaceHr = paceHr;
        mMaxHr = MAX_THRES - age;
        // Example: age 30 and resting 70 give a max of 190, a reserve of 120, and a best range of
        // 142 to 166.
        mStoreHr = (mMaxHr - mPaceHr) <= 0 ? 0 : (mMaxHr - mPaceHr);

        mBestMaxHr = (int) (mPaceHr + mStoreHr * 0.8);
        mBestMinHr = (int) (mPaceHr + mStoreHr * 0.6);
    }

    public static ECGBpmInfo create(int paceHr, int age) {
        return new ECGBpmInfo(paceHr, age);
    }

    public int getSportStrength(int heartRate) {
        // With the example above, 141 is low, 142–165 is mid and 166 or more is high, compared in
        // floating point.
        if (heartRate < mStoreHr * 0.6 + mPaceHr) {
            return LOW_STRENG;
        } else if (heartRate < mStoreHr * 0.8 + mPaceHr) {
            return MID_STRENG;
        } else {
            return HIGH_STRENG;
        }
    }

    public int getSportStrengthValue(int heartRage) {
        // A zero reserve returns 0 rather than dividing. Otherwise, resting 70 and reserve 120
        // turn a rate of 130 into 50, and rates below resting give negative values.
        if (mStoreHr == 0) return 0;
        return (int) ((heartRage - mPaceHr) * 1.0f / mStoreHr * 100);
    }


    public int getMaxHr() {
        return mMaxHr;
    }

    public int getPaceHr() {
        return mPaceHr;
    }

    public int getStoreHr() {
        return mStoreHr;
    }

    public int getBestMaxHr() {
        return mBestMaxHr;
    }

    public int getBestMinHr() {
        return mBestMinHr;
    }
}
