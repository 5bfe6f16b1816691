// Stand-in for the ECG SDK's algorithm library (ECGResult): the analysis of one beat, as ECGProc hands it to the SDK.
package com.elrinex.mobliemonitor.measure.ecg;

/**
 * The analysis of one beat on one lead: the beat itself and what it was classified as.
 */
public class ECGResult {
    public BeatResult _beat = new BeatResult();
    public Diagnose _diagnose = new Diagnose();

    /**
     * Rhythm codes: 1 normal, 8 atrial premature, 13 ventricular premature, 10 pause, 54
     * interference. Beat types (_Classify): 0 normal, 1 ventricular, 2 atrial, -1 not counted.
     */
    public static class Diagnose {
        public int _Rhythm;
        public int _Rhythm2;
        public int _Classify;
        public int _Classify2;
        public int _Waveform;
        /** Sample position of the T wave's peak. */
        public int _TPeak;
        /** ST level of each lead, in µV. */
        public int[] _ST;
    }
}
