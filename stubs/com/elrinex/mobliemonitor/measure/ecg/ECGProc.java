// Stand-in for the ECG SDK's algorithm library (ECGProc): filters, beat detection and heart rate worked out here from the samples it gets.
package com.elrinex.mobliemonitor.measure.ecg;

import uk.me.berndporr.iirj.Butterworth;

import java.util.ArrayList;
import java.util.List;

/**
 * The ECG analysis: filters and beat detection over the samples handed in, block by block.
 * Samples are interleaved point by point (index point * chan + lead). Beats are found on lead I of
 * a single-lead recording and on lead II otherwise, with a band-pass, squared-slope and
 * moving-window detector; a beat is measured and reported once the next one is found, so its RR
 * intervals, T wave and ST level are known.
 */
public class ECGProc {
    /** Analysis delay added to Main_Peak, which storage takes off again. */
    private static final int PEAK_DELAY = 61;
    private static final int PAUSE_MS = 2000;

    private int mSampling;
    private int mChan;
    private double mGain = 1;
    private BeatResult mTemplate;

    private Butterworth[] mNotch;
    private Butterworth[] mHighPass;
    private Butterworth[] mLowPass;

    private Butterworth mDetectFilter;
    private short[][] mRing;
    private double[] mBandRing;
    private double[] mWindow;
    private int mWindowPos;
    private double mWindowSum;
    private double mLastBand;
    private long mCount;

    private double mPeakLevel;
    private double mLearnMax;
    private boolean mInRegion;
    private long mRegionStart;
    private double mRegionMax;
    private long mLastBeat = -1;
    private long mLastDetect;

    private final List<Long> mPeaks = new ArrayList<>();
    private final List<Integer> mRRs = new ArrayList<>();
    private final List<Integer> mRates = new ArrayList<>();

    /**
     * @param sampling samples per second
     * @param chan     leads in the data
     * @param gain     µV per sample unit times the AD unit, 1000 for the SDK's data
     */
    public void InitECGProc(int sampling, int chan, int blockSize, int maxRR, double gain, double threshold,
                            int refractory, int mode, BeatResult[] templates) {
        mSampling = sampling;
        mChan = chan;
        mNotch = new Butterworth[chan];
        mHighPass = new Butterworth[chan];
        mLowPass = new Butterworth[chan];
        for (int i = 0; i < chan; i++) {
            mNotch[i] = new Butterworth();
            mNotch[i].bandStop(2, sampling, 60, 4);
            mHighPass[i] = new Butterworth();
            mHighPass[i].highPass(2, sampling, 0.5);
            mLowPass[i] = new Butterworth();
            mLowPass[i].lowPass(4, sampling, Math.min(40, sampling / 2.5));
        }
        mDetectFilter = new Butterworth();
        mDetectFilter.bandPass(2, sampling, 10, 10);
        mRing = new short[chan][sampling * 8];
        mBandRing = new double[sampling * 8];
        mWindow = new double[Math.max(1, (int) (0.12 * sampling))];
        if (templates != null && templates.length > 0) {
            mTemplate = templates[0];
        }
    }

    public void Filter_60Hz(short[] data, int chan, int pts, short[] out) {
        filter(data, chan, pts, out, true);
    }

    /**
     * Removes baseline drift (0.5 Hz high-pass) and noise above 40 Hz.
     */
    public void Filter(short[] data, int chan, int pts, short[] out) {
        filter(data, chan, pts, out, false);
    }

    private void filter(short[] data, int chan, int pts, short[] out, boolean notch) {
        if (mNotch == null) return;
        for (int p = 0; p < pts; p++) {
            for (int c = 0; c < chan && c < mChan; c++) {
                int index = p * chan + c;
                double value = data[index];
                if (notch) {
                    value = mNotch[c].filter(value);
                } else {
                    value = mLowPass[c].filter(mHighPass[c].filter(value));
                }
                out[index] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
            }
        }
    }

    /**
     * Runs the detector over size samples (all leads) starting at sample position peak; returns
     * the beats measured in this block, per lead, or null when none.
     */
    public ECGResult[][] ProcessData(short[] data, int size, int peak, int chan, double gain) {
        if (mRing == null || chan != mChan) return null;
        mGain = gain;
        int pts = size / chan;
        int ref = chan >= 2 ? 1 : 0;
        List<ECGResult[]> beats = new ArrayList<>();
        for (int p = 0; p < pts; p++) {
            long n = mCount++;
            int slot = (int) (n % mBandRing.length);
            for (int c = 0; c < chan; c++) {
                mRing[c][slot] = data[p * chan + c];
            }
            double band = mDetectFilter.filter(data[p * chan + ref]);
            mBandRing[slot] = band;
            double slope = band - mLastBand;
            mLastBand = band;
            mWindowSum += slope * slope - mWindow[mWindowPos];
            mWindow[mWindowPos] = slope * slope;
            mWindowPos = (mWindowPos + 1) % mWindow.length;
            detect(n, mWindowSum, beats);
        }
        if (beats.isEmpty()) return null;
        ECGResult[][] results = new ECGResult[chan][beats.size()];
        for (int i = 0; i < beats.size(); i++) {
            for (int c = 0; c < chan; c++) {
                results[c][i] = beats.get(i)[c];
            }
        }
        return results;
    }

    private void detect(long n, double energy, List<ECGResult[]> beats) {
        // the first two seconds only learn the level of the QRS energy
        if (n < 2L * mSampling) {
            mLearnMax = Math.max(mLearnMax, energy);
            mPeakLevel = mLearnMax;
            return;
        }
        // without a beat for two seconds the level is halved, so a smaller signal is found again
        if (n - mLastDetect > 2L * mSampling) {
            mPeakLevel *= 0.5;
            mLastDetect = n;
        }
        double threshold = 0.3 * mPeakLevel;
        boolean refractory = mLastBeat >= 0 && n - mLastBeat < 0.25 * mSampling;
        if (!mInRegion) {
            if (energy > threshold && !refractory && threshold > 0) {
                mInRegion = true;
                mRegionStart = n;
                mRegionMax = energy;
            }
            return;
        }
        mRegionMax = Math.max(mRegionMax, energy);
        if (energy >= threshold) return;
        mInRegion = false;
        mPeakLevel = 0.875 * mPeakLevel + 0.125 * mRegionMax;
        long r = locatePeak(mRegionStart - mWindow.length, n);
        if (mLastBeat >= 0 && r - mLastBeat < 0.25 * mSampling) return;
        mLastBeat = r;
        mLastDetect = n;
        mPeaks.add(r);
        // a beat is measured once the beat after it is known
        if (mPeaks.size() >= 2) {
            beats.add(measure(mPeaks.size() - 2));
        }
        if (mPeaks.size() > 16) {
            mPeaks.remove(0);
        }
    }

    private long locatePeak(long from, long to) {
        long best = to;
        double max = -1;
        for (long i = Math.max(from, mCount - mBandRing.length + 1); i <= to; i++) {
            double v = Math.abs(mBandRing[(int) (i % mBandRing.length)]);
            if (v > max) {
                max = v;
                best = i;
            }
        }
        // the band-passed peak is then moved to the largest deflection of the lead itself
        int ref = mChan >= 2 ? 1 : 0;
        double base = baseline(ref, best);
        long r = best;
        max = -1;
        for (long i = best - mSampling / 20; i <= best + mSampling / 20 && i < mCount; i++) {
            if (!available(i)) continue;
            double v = Math.abs(sample(ref, i) - base);
            if (v > max) {
                max = v;
                r = i;
            }
        }
        return r;
    }

    private ECGResult[] measure(int index) {
        long r = mPeaks.get(index);
        long next = mPeaks.get(index + 1);
        int prevRR = index > 0 ? (int) (r - mPeaks.get(index - 1)) : 0;
        int nextRR = (int) (next - r);
        int ref = mChan >= 2 ? 1 : 0;
        double base = baseline(ref, r);
        double amplitude = available(r) ? (sample(ref, r) - base) * mGain : 0;

        int rate = prevRR > 0 ? 60 * mSampling / prevRR : 0;
        if (rate > 0) {
            mRates.add(rate);
            if (mRates.size() > 8) mRates.remove(0);
        }
        int meanRate = 0;
        for (int value : mRates) meanRate += value;
        meanRate = mRates.isEmpty() ? 0 : meanRate / mRates.size();

        int meanRR = 0;
        for (int value : mRRs) meanRR += value;
        meanRR = mRRs.size() < 4 ? 0 : meanRR / mRRs.size();
        int qrsWidth = qrsWidth(ref, r, base);
        int rhythm = 1;
        int classify = 0;
        int waveform = 0;
        if (Math.abs(amplitude) > 5000) {
            rhythm = 54;
            classify = -1;
            waveform = 54;
        } else if (prevRR * 1000L / mSampling > PAUSE_MS) {
            rhythm = 10;
        } else if (meanRR > 0 && prevRR > 0 && prevRR < 0.8 * meanRR) {
            boolean ventricular = qrsWidth > 120;
            rhythm = ventricular ? 13 : 8;
            classify = ventricular ? 1 : 2;
        }
        if (prevRR > 0 && classify == 0 && rhythm == 1) {
            mRRs.add(prevRR);
            if (mRRs.size() > 8) mRRs.remove(0);
        }

        int tPeak = tPeak(ref, r, nextRR, base);
        int qt = qt(ref, r, tPeak, nextRR, base, qrsWidth);
        int rr = prevRR > 0 ? prevRR : nextRR;
        int qtc = rr > 0 ? (int) (qt / Math.sqrt(rr / (double) mSampling)) : 0;

        ECGResult[] leads = new ECGResult[mChan];
        int[] st = new int[mChan];
        for (int c = 0; c < mChan; c++) {
            st[c] = stLevel(c, r);
        }
        for (int c = 0; c < mChan; c++) {
            ECGResult result = new ECGResult();
            result._beat.Main_Peak = r + PEAK_DELAY;
            result._beat.MeanHR = (short) meanRate;
            result._beat.QT = qt;
            result._beat.QTc = qtc;
            result._beat.ST_Max = st[c] - (mTemplate == null ? 0 : mTemplate.ST_Max);
            result._diagnose._Rhythm = rhythm;
            result._diagnose._Classify = classify;
            result._diagnose._Classify2 = rhythm;
            result._diagnose._Waveform = waveform;
            result._diagnose._TPeak = tPeak;
            result._diagnose._ST = mChan == 12 ? st.clone() : null;
            leads[c] = result;
        }
        return leads;
    }

    /** Mean of the PR segment, 80 to 50 ms before the R peak. */
    private double baseline(int lead, long r) {
        long from = r - (long) (0.08 * mSampling);
        long to = r - (long) (0.05 * mSampling);
        double sum = 0;
        int count = 0;
        for (long i = from; i <= to; i++) {
            if (!available(i)) continue;
            sum += sample(lead, i);
            count++;
        }
        return count == 0 ? 0 : sum / count;
    }

    /** ST level 100 ms after the R peak, in µV. */
    private int stLevel(int lead, long r) {
        long j = r + (long) (0.1 * mSampling);
        if (!available(j)) return 0;
        return (int) Math.round((sample(lead, j) - baseline(lead, r)) * mGain);
    }

    /** ms over which the lead stays beyond a fifth of the R amplitude around the peak. */
    private int qrsWidth(int lead, long r, double base) {
        if (!available(r)) return 0;
        double limit = 0.2 * Math.abs(sample(lead, r) - base);
        long maxSpan = (long) (0.1 * mSampling);
        long on = r;
        while (r - on < maxSpan && available(on - 1) && Math.abs(sample(lead, on - 1) - base) > limit) on--;
        long off = r;
        while (off - r < maxSpan && off + 1 < mCount && Math.abs(sample(lead, off + 1) - base) > limit) off++;
        return (int) ((off - on) * 1000 / mSampling);
    }

    /** Position of the largest deflection from 150 ms after the R peak to 60% of the next RR. */
    private int tPeak(int lead, long r, int nextRR, double base) {
        long from = r + (long) (0.15 * mSampling);
        long to = r + Math.min((long) (0.6 * nextRR), (long) (0.5 * mSampling));
        long best = -1;
        double max = -1;
        for (long i = from; i <= to && i < mCount; i++) {
            if (!available(i)) continue;
            double v = Math.abs(sample(lead, i) - base);
            if (v > max) {
                max = v;
                best = i;
            }
        }
        return (int) best;
    }

    /** From the QRS onset to where the T wave has fallen to a tenth of its peak, in ms. */
    private int qt(int lead, long r, int tPeak, int nextRR, double base, int qrsWidth) {
        if (tPeak < 0) return 0;
        double limit = 0.1 * Math.abs(sample(lead, tPeak) - base);
        long end = tPeak;
        long last = r + (long) (0.7 * nextRR);
        while (end < last && end + 1 < mCount && Math.abs(sample(lead, end + 1) - base) > limit) end++;
        return (int) ((end - r) * 1000 / mSampling) + qrsWidth / 2;
    }

    private boolean available(long i) {
        return i >= 0 && i < mCount && mCount - i <= mBandRing.length;
    }

    private short sample(int lead, long i) {
        return mRing[lead][(int) (i % mBandRing.length)];
    }

    /**
     * Second pass over stored beats, 7 ints each (rhythm, classify2, waveform, rhythm2, peak, hr,
     * beat type): heart rate and rhythm are worked out again from the whole series of peaks, a
     * premature beat now also needing a longer interval after it.
     */
    public void doResult(int[] stream, int[] out, int mode) {
        int count = stream.length / 7;
        List<Integer> normal = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int o = i * 7;
            System.arraycopy(stream, o, out, o, 7);
            if (stream[o] == 54) continue;
            int prevRR = i > 0 ? stream[o + 4] - stream[o - 7 + 4] : 0;
            int nextRR = i + 1 < count ? stream[o + 7 + 4] - stream[o + 4] : 0;
            out[o + 5] = prevRR > 0 && mSampling > 0 ? 60 * mSampling / prevRR : 0;
            int mean = 0;
            for (int value : normal) mean += value;
            mean = normal.size() < 4 ? 0 : mean / normal.size();
            int rhythm = 1;
            int type = 0;
            if (mSampling > 0 && prevRR * 1000L / mSampling > PAUSE_MS) {
                rhythm = 10;
            } else if (mean > 0 && prevRR > 0 && prevRR < 0.8 * mean && (nextRR == 0 || nextRR > prevRR)) {
                type = stream[o + 6] == 1 ? 1 : 2;
                rhythm = type == 1 ? 13 : 8;
            } else if (prevRR > 0) {
                normal.add(prevRR);
                if (normal.size() > 8) normal.remove(0);
            }
            out[o] = rhythm;
            out[o + 1] = rhythm;
            out[o + 6] = type;
        }
    }

    /**
     * The given beat's ST level becomes the baseline that later ST levels are measured against.
     */
    public void setTemplate(BeatResult[] templates) {
        if (templates != null && templates.length > 0) {
            mTemplate = templates[0];
        }
    }

    public void ReleaseECGProc() {
        mRing = null;
        mBandRing = null;
        mNotch = null;
        mHighPass = null;
        mLowPass = null;
        mPeaks.clear();
        mRRs.clear();
        mRates.clear();
    }
}
