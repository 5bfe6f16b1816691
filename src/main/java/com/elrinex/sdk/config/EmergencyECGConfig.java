/*
 * Holds the default thresholds for sending abnormal-beat pieces as public fields, with their
 * values set at declaration. Each nested part pairs its limits with the share of beats that must
 * break them and an intervalTime in ms. With the 60 s window and 10 s overlap, each window starts
 * 50 s after the one before.
 */
package com.elrinex.sdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * When abnormal beats during a recording are sent as pieces: each kind triggers once its share of
 * the beats in the window passes its percent.
 */
public class EmergencyECGConfig {
    /** Beats after an interference beat that are left out. */
    public int distrubRemain = 3;
    /** ms of beats looked at together. */
    public long emergencyCache = 60 * 1000L;
    /** ms by which two windows overlap. */
    public long emergencyCacheRemain = 10 * 1000L;
    /** Divides ST_Max to give the ST level compared with st. */
    public float stFactor = 10f;
    /**
     * Built fresh for each instance, so two configs never share one list.
     */
    public List<Rhythm> rhythms = defaultRhythms();
    public ST st = new ST();
    public HR hr = new HR();
    public Peak peak = new Peak();

    public static class Rhythm {
        public int rhythm;
        public float percent;
        public long intervalTime;

        public Rhythm(int rhythm, float percent, long intervalTime) {
            this.rhythm = rhythm;
            this.percent = percent;
            this.intervalTime = intervalTime;
        }
    }

    /**
     * Example with the stFactor rule: an ST_Max of 25 gives 2.5, which is above stHigh 2.
     */
    public static class ST {
        public int stHigh = 2;
        public int stLow = -2;
        public float highPercent = 0.5f;
        public float lowPercent = 0.5f;
        public long intervalTime = 10 * 1000L;
    }

    public static class HR {
        public int maxHR = 120;
        public int minHR = 45;
        public float highPercent = 0.5f;
        public float lowPercent = 0.5f;
        public long intervalTime = 10 * 1000L;
    }

    /**
     * Intervals between beats, in samples at 250 Hz.
     */
    public static class Peak {
        /**
         * At 250 Hz, 500 samples are 2 s between beats (30 per minute) and 75 samples are 0.3 s
         * (200 per minute).
         */
        public int maxPeak = 500;
        public int minPeak = 75;
        public float highPercent = 0.1f;
        public float lowPercent = 0.1f;
        public long intervalTime = 10 * 1000L;
    }

    /**
     * Every listed code gets the same 10% share and 10 s interval.
     */
    private static List<Rhythm> defaultRhythms() {
        List<Rhythm> list = new ArrayList<>();
        int[] codes = {2, 3, 6, 7, 8, 9, 13, 14, 15, 16, 20, 22, 23, 24};
        for (int code : codes) {
            list.add(new Rhythm(code, 0.1f, 10 * 1000L));
        }
        return list;
    }
}
