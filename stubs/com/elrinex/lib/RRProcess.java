// Stand-in for the ECG SDK's algorithm library (RRProcess): the respiration rate from the chest impedance samples.
package com.elrinex.lib;

/**
 * Respiration rate from the chest impedance samples (25 Hz): breaths are the rising crossings of
 * the mean over the last 30 seconds.
 */
public class RRProcess {
    private static final int SAMPLING = 25;
    private static final int WINDOW = 30 * SAMPLING;
    private int[] mBuffer;
    private int mCount;

    public void createProcess() {
        mBuffer = new int[WINDOW];
        mCount = 0;
    }

    /**
     * Adds the samples and returns breaths per minute, 0 until ten seconds are in.
     */
    public int processData(int[] data) {
        if (mBuffer == null) createProcess();
        for (int value : data) {
            mBuffer[mCount % WINDOW] = value;
            mCount++;
        }
        int size = Math.min(mCount, WINDOW);
        if (size < 10 * SAMPLING) return 0;
        int start = mCount - size;
        double mean = 0;
        for (int i = start; i < mCount; i++) mean += mBuffer[i % WINDOW];
        mean /= size;
        int crossings = 0;
        boolean above = mBuffer[start % WINDOW] > mean;
        for (int i = start + 1; i < mCount; i++) {
            boolean now = mBuffer[i % WINDOW] > mean;
            if (now && !above) crossings++;
            above = now;
        }
        return crossings * 60 * SAMPLING / size;
    }

    public void releaseProcess() {
        mBuffer = null;
        mCount = 0;
    }
}
