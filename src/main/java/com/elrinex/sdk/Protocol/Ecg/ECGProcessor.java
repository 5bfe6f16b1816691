/*
 * Runs each ECG packet through the ECG algorithm and writes the outcome back into the same
 * EcgDataTransmitted. That outcome is filtered samples, per-beat results, QT and QTc, a displayed
 * rhythm code, heart rate, respiration rate and a running sample count. The algorithm objects are
 * created lazily from the first packet's lead count, points per packet, sampling rate and AD unit,
 * so getChan, getSampling and getAdunit return 0 until then. setGainRatio sets the gain multiplier
 * and whether a second heart-rate tracker runs, and release frees the algorithm objects. mCount
 * accumulates across packets and is passed to the algorithm as each packet's starting sample
 * offset.
 */
package com.elrinex.sdk.Protocol.Ecg;

import com.elrinex.lib.ECGRealProcess;
import com.elrinex.lib.RRProcess;
import com.elrinex.lib.RespProcess;
import com.elrinex.mobliemonitor.measure.ecg.BeatResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Constant.EcgConstant;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

import java.util.ArrayList;
import java.util.List;

// 对原始数据做处理，然后将处理好的结果传出去
public class ECGProcessor {

    /**
     * Created by the first processed packet; release sets it back to null.
     */
    private ECGProc mProc;
    private RRProcess mRRProc;
    private boolean mFilterStatus = false;
    private boolean mAlgorithm = false;
    private int mChan;
    private int mSampling;
    private float mAdunit;
    /**
     * Total points seen so far; each packet's points are added only after its offset has been
     * taken.
     */
    private int mCount = 0;
    /**
     * Sum of lead-0 beat results across all packets.
     */
    private int mResultCount = 0;
    private long mMeasureStartedTime = 0;
    /**
     * Replaced on the first packet by 1000 / adunit.
     */
    private double mGain = 12.3; // 定义增益
    private static final String TAG = "ECGProcessor";
    private short[] mFilterDataBuf = null;
    private int mBlockSize;
    /**
     * Heart rate carried between packets. Each packet overwrites it from the algorithm or the
     * real-time tracker, and lead-off, empty data, waveform 54 or rhythm 10 set it to 0.
     */
    private int mLastHr;

    private DiagnoseShowStrategy mStrategy = new DiagnoseShowStrategy();
    private RespProcess mRespProcess;

    public ECGProcessor(boolean filterStatus, boolean algorithm, long measureStartedTime) {
        mProc = null;
        mRRProc = null;
        mRespProcess = null;
        mFilterStatus = filterStatus;
        mAlgorithm = algorithm;
        mMeasureStartedTime = measureStartedTime;
    }


    // 传入ecg数据处理，比如一包
    public void process(EcgDataTransmitted ecgConversionData) {
        // Empty packets are skipped unless flagged as supply data; those still advance mCount and
        // are processed from the raw samples without filtering.
        if (ecgConversionData == null)
            return;
        if (ecgConversionData.getEcgData() == null)
            return;
        if (ecgConversionData.isEmptyData() && !ecgConversionData.isSupplyData())
            return;
        if (mProc == null) {
            mProc = new ECGProc();
            mChan = ecgConversionData.getEcgData().chan(); // 导联数量
            mBlockSize = ecgConversionData.getEcgData().pts(); // 每包点数
            mSampling = ecgConversionData.getEcgData().sampling();
            mAdunit = ecgConversionData.getEcgData().adunit();
            // Since the gain is 1000 / adunit, the value passed to InitECGProc, gain × adunit, is
            // about 1000 for any adunit; with adunit 2.5 the gain is 400.
            mGain = 1000.0 / ecgConversionData.getEcgData().adunit(); // 增益
            mProc.InitECGProc(ecgConversionData.getEcgData().sampling(), mChan, 50, 1500, (mGain * ecgConversionData.getEcgData().adunit()), 0.88, 20, 1, null); // 算法初始化
        } else {
            // Later packets update only the points per packet; lead count, sampling and gain stay
            // as set by the first packet.
            mBlockSize = ecgConversionData.getEcgData().pts();
        }

        // The real-time tracker exists only while Filter2 is on; turning Filter2 off drops the
        // instance, and it is recreated when Filter2 is turned on again.
        if (Filter2) {
            if (mRealProcess == null) {
                mRealProcess = new ECGRealProcess(ecgConversionData.getEcgData().sampling()); // 用来计算心率
            }
        } else {
            mRealProcess = null;
        }

        // mRespProcess and mRRProc are created together here, so a non-null mRRProc means
        // mRespProcess is set.
        if (mRRProc == null && SdkApp.OPEN_JAVA_ALGORITHM) {
            mRespProcess = new RespProcess(25);
            mRRProc = new RRProcess();
            mRRProc.createProcess();
        }

        // EcgData是原始数据缓存数据，mFilterDataBuf 是滤波之后的数据缓存
        ECGMeasureData ecgData = ecgConversionData.getEcgData(); // 原始数据

        // The scratch buffer follows the packet's total sample count and is reallocated only when
        // that count changes.
        if (mFilterDataBuf == null || mFilterDataBuf.length != ecgData.size()) {
            mFilterDataBuf = new short[ecgData.size()];
        }
        // 经过算法滤波 结果 和 经过自己的滤波结果
        if (mAlgorithm && !ecgConversionData.isEmptyData()) {
            // 将原始数据做60Hz滤波后，写回原始数据
            mProc.Filter_60Hz(ecgData.datas(), mChan, mBlockSize, mFilterDataBuf);
            // Copying back means the general filter below works on the 60 Hz output, and the
            // packet itself ends up carrying filtered samples.
            System.arraycopy(mFilterDataBuf, 0, ecgData.datas(), 0, ecgData.size());
        }
        if (mFilterStatus && !ecgConversionData.isEmptyData()) {
            // 将原始数据做滤波后，写回原始数据
            mProc.Filter(ecgData.datas(), mChan, mBlockSize, mFilterDataBuf);
            System.arraycopy(mFilterDataBuf, 0, ecgData.datas(), 0, ecgData.size());
        }

        // peak is the offset of this packet's first point: after three packets of 250 points it is
        // 750, and mCount becomes 1000.
        int peak = mCount;
        mCount += ecgData.pts(); // 累计点数
        ECGResult[][] results;
        // Filtered samples are used only when a filter ran on a non-empty packet; either way the
        // gain is scaled by the ratio from setGainRatio.
        if ((mAlgorithm || mFilterStatus) && !ecgConversionData.isEmptyData()) {
            results = mProc.ProcessData(mFilterDataBuf, mFilterDataBuf.length, peak, mChan, mRatio * mGain);
        } else {
            results = mProc.ProcessData(ecgData.datas(), ecgData.size(), peak, mChan, mRatio * mGain);
        }
        if (results != null) {
            mResultCount += results[0].length;
            // Diagnosis, rhythm and mean heart rate come from the last beat result of lead 0.
            int diagnose = results[0][results[0].length - 1]._diagnose._Classify2;
            int temp = results[0][results[0].length - 1]._diagnose._TPeak;
            int rhythm = results[0][results[0].length - 1]._diagnose._Rhythm;
            mLastHr = results[0][results[0].length - 1]._beat.MeanHR;

            // Rhythm codes above 12 collapse to 13, so the range check below admits only 2 to 13.
            if (rhythm > 12) {
                rhythm = 13;
            }

            int showRhythm;
            // Waveform 54 takes precedence and shows code 0x36 with heart rate 0, and rhythm 10
            // also zeroes the rate. Rhythm 0 or 1 shows 0, which then becomes 1 unless
            // DISEASE_LIST holds 0.
            if (results[0][results[0].length - 1]._diagnose._Waveform == 54) {
                showRhythm = mStrategy.getShowDiagnose(0x36);
                mLastHr = 0;
            } else if (rhythm > 1 && rhythm < 24) {
                showRhythm = mStrategy.getShowDiagnose(rhythm);
                if (rhythm == 10) {
                    mLastHr = 0;
                }
            } else {
                showRhythm = 0;
            }
            // 节律不在 DISEASE_LIST 中时设为 1
            showRhythm = EcgConstant.DISEASE_LIST.contains((short) showRhythm) ? showRhythm : 1;
            ecgConversionData.setRhythm(showRhythm);

            // 十二导取第二导联的结果，其余取第一导联
            int tmpLead = mChan == 12 ? 1 : 0;

            // Per-beat storage results, QT and QTc come from the chosen lead, with one entry per
            // lead-0 beat result.
            ECGStroageResult[] datas = new ECGStroageResult[results[0].length];
            int[] qt = new int[results[0].length];
            int[] qtc = new int[results[0].length];
            for (int i = 0; i < datas.length; ++i) {
                datas[i] = new ECGStroageResult(results[tmpLead][i]);
                qt[i] = results[tmpLead][i]._beat.QT;
                qtc[i] = results[tmpLead][i]._beat.QTc;
            }
            ecgConversionData.setDatData(datas);
            ecgConversionData.setQT(qt);
            ecgConversionData.setQTC(qtc);

            // Only single-lead recordings feed the ST baseline collection.
            if (ecgConversionData.getEcgData().chan() == 1) { // set stBase Value
                setSTBaseValue(mMeasureStartedTime, results[0]);
            }
        }
        // 做一次心率的跟进。
        if (mRealProcess != null) {
            // When active, the tracker's rate replaces the algorithm's heart rate, though the
            // lead-off checks below can still set it to 0.
            mRealProcess.doProcess(ecgConversionData.getEcgData(), ecgConversionData.isLeadOff(), false);
            ecgConversionData.setHeartRate2(mRealProcess.getShowHeartRate());
            mLastHr = mRealProcess.getShowHeartRate();
        }
        //单导导联脱落时心率置0
        if (ecgConversionData.getEcgData().chan() == 1) {
            List<Boolean> results22 = ecgConversionData.getLeadersInfo();
            if (results22.size() > 0) {
                boolean s = results22.get(0);
                if (s) {
                    mLastHr = 0;
                }
            }
        }
        //十二导导联脱落时心率置0
        if (ecgConversionData.getEcgData().chan() == 12) {
            List<Boolean> results23 = ecgConversionData.getLeadersInfo();
            if (results23.size() > 0) {
                // For 12 leads a lead-off flag at index 0, 1, 2 or 3 zeroes the rate; a non-empty
                // list must therefore hold at least four entries.
                if (results23.get(1) || results23.get(2)) {
                    mLastHr = 0;
                } else {
                    boolean s4 = results23.get(3);
                    boolean s1 = results23.get(0);
                    if (s1 | s4) {
                        mLastHr = 0;
                    }
                }
            }
        }

        //空数据时心率置0
        if (ecgConversionData.isEmptyData()) {
            mLastHr = 0;
        }

        // 处理呼吸数据
        if (SdkApp.OPEN_JAVA_ALGORITHM) {
            if (ecgConversionData.getRRData() != null) {
                // The rate comes from RRProcess, and RespProcess is fed the same respiration data
                // together with the lead-off state.
                int rate = mRRProc.processData(ecgConversionData.getRRData().datas()); // 计算呼吸率
                mRespProcess.doProcess(ecgConversionData.getRRData(), ecgConversionData.isLeadOff());
                ecgConversionData.setRRate(rate);
            }
        }
        // The value stored on the packet is the cumulative count including this packet.
        ecgConversionData.setPeak(mCount); // 累计点数
        ecgConversionData.setHeartRate(mLastHr);
    }

    private int mRatio = 1;
    /**
     * Filter2 enables the real-time heart-rate tracker; mRatio multiplies the gain passed to
     * ProcessData.
     */
    private boolean Filter2 = false;

    public class STDiagnose {
        public int mCount;
        public int mmST;
        public int mmLead;
    }

    /**
     * Processes count samples, with the SdkApp flags deciding filtering. 60 Hz filtering runs when
     * OPEN_ALGORITHM is on, OPEN_HIGH_FILTER is off and mAlgorithm is set; general filtering runs
     * when OPEN_ALGORITHM is on and either OPEN_HIGH_FILTER holds or mFilterStatus holds on
     * non-empty data. Filtered samples are copied into the packet at offset start, and the gain is
     * passed without mRatio.
     */
    private ECGResult[][] doResult(EcgDataTransmitted data, int start, int count) {
        int peak;
        ECGResult[][] results;
        ECGMeasureData ecgData = data.getEcgData();
        if (mFilterDataBuf == null || mFilterDataBuf.length != count) {
            mFilterDataBuf = new short[count];
        }
        if (SdkApp.OPEN_ALGORITHM && !SdkApp.OPEN_HIGH_FILTER && mAlgorithm && !data.isEmptyData()) {
            mProc.Filter_60Hz(ecgData.datas(), mChan, count, mFilterDataBuf);
            System.arraycopy(mFilterDataBuf, 0, ecgData.datas(), start, count);
        }
        if (SdkApp.OPEN_ALGORITHM && (SdkApp.OPEN_HIGH_FILTER || mFilterStatus && !data.isEmptyData())) {
            mProc.Filter(ecgData.datas(), mChan, count, mFilterDataBuf);
            System.arraycopy(mFilterDataBuf, 0, ecgData.datas(), start, count);
        }
        peak = mCount;
        mCount += count;
        if (SdkApp.OPEN_ALGORITHM && !data.isEmptyData()) {
            results = mProc.ProcessData(mFilterDataBuf, mFilterDataBuf.length, peak, mChan, mGain);
        } else {
            results = mProc.ProcessData(ecgData.datas(), ecgData.size(), peak, mChan, mGain);
        }
        return results;
    }

    /**
     * Beats kept for the ST baseline between 20 and 60 seconds into the measurement.
     */
    private List<BeatResult> mResults = new ArrayList<>();

    /**
     * Between 20 s and 60 s after the measurement start, keeps beats whose ST_Max magnitude is
     * below 1000. Past 60 s it adds the ST_Max of every kept beat into the first kept beat,
     * divides by the number kept, installs that beat as the algorithm's template and clears the
     * list. Because collection has stopped by then, the averaging happens once per measurement.
     */
    private void setSTBaseValue(long mMeasureStartedTime, ECGResult[] results) {
        BeatResult[] beatResults;
        // set stBase Value
        long measureTime = System.currentTimeMillis() - mMeasureStartedTime;
        if (measureTime >= 20000 && measureTime <= 60000) {
            for (ECGResult result : results) {
                if (Math.abs(result._beat.ST_Max) < 1000) {
                    mResults.add(result._beat);
                }
            }
        }
        // after 1 minutes
        if (measureTime > 60000 && mResults.size() > 0) {
            beatResults = new BeatResult[]{mResults.get(0)};
            for (BeatResult _beat : mResults) {
                beatResults[0].ST_Max += _beat.ST_Max;
            }
            beatResults[0].ST_Max /= mResults.size();
            mProc.setTemplate(beatResults);
            mResults.clear();
        }
    }

    /**
     * Installs the given beat as the template directly; process must have run first so mProc
     * exists.
     */
    public void setStBaseValue(BeatResult beatResult) {
        if (beatResult == null)
            return;
        BeatResult[] beatResults = new BeatResult[1];
        beatResults[0] = beatResult;
        mProc.setTemplate(beatResults);
    }

    private ECGRealProcess mRealProcess;

    public void setGainRatio(int ratio, boolean openFilter2) {
        this.mRatio = ratio;
        this.Filter2 = openFilter2;
    }


    public ECGProc getProc() {
        return mProc;
    }

    /**
     * Frees the ECG and respiration algorithms and clears their references; mRespProcess and
     * mRealProcess are left as they are.
     */
    public void release() {
        if (mProc != null)
            mProc.ReleaseECGProc(); // 释放算法资源
        if (mRRProc != null) {
            mRRProc.releaseProcess();
        }
        mRRProc = null;
        mProc = null;
        mStrategy = null;
    }

    public int getCount() {
        return mCount;
    } // 获取点的数目

    public int getResultCount() {
        return mResultCount;
    }

    public int getChan() {
        return mChan;
    }

    public int getSampling() {
        return mSampling;
    }

    public float getAdunit() {
        return mAdunit;
    }


    /**
     * Returns the code unchanged; process still routes the displayed rhythm through it.
     */
    class DiagnoseShowStrategy {
        public int getShowDiagnose(int diagnose) {
            return diagnose;
        }
    }
}
