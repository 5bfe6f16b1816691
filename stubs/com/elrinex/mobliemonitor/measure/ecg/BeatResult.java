// Stand-in for the ECG SDK's algorithm library (BeatResult): one beat as its analysis measured it.
package com.elrinex.mobliemonitor.measure.ecg;

/**
 * One heart beat as the analysis measured it.
 */
public class BeatResult {
    /** Sample position of the R peak, counted from the start plus the analysis delay of 61. */
    public long Main_Peak;
    /** Mean heart rate over the last beats, in beats per minute. */
    public short MeanHR;
    /** QT and Bazett-corrected QT, in ms. */
    public int QT;
    public int QTc;
    /** ST level 80 ms after the QRS against the PR baseline, in µV. */
    public int ST_Max;
}
