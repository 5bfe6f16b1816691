// Stand-in for the ECG SDK's algorithm library (ECGRealProcess): the heart rate shown while measuring, through ECGProc.
package com.elrinex.lib;

import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGMeasureData;

/**
 * Heart rate for display, worked out from the first lead of each block as it arrives.
 */
public class ECGRealProcess {
    private final int mSampling;
    private final ECGProc mProc = new ECGProc();
    private boolean mInit;
    private int mHeartRate;
    private long mPosition;

    public ECGRealProcess(int sampling) {
        mSampling = sampling;
    }

    public void doProcess(ECGMeasureData data, boolean leadOff, boolean reset) {
        if (!mInit || reset) {
            mProc.InitECGProc(mSampling, 1, data.pts(), 1500, 1000, 0.88, 20, 1, null);
            mInit = true;
        }
        short[] lead = new short[data.pts()];
        for (int i = 0; i < lead.length; i++) {
            lead[i] = data.getData(0, i);
        }
        ECGResult[][] results = mProc.ProcessData(lead, lead.length, (int) mPosition, 1, 1000.0 / data.adunit());
        mPosition += lead.length;
        if (leadOff) {
            mHeartRate = 0;
        } else if (results != null) {
            mHeartRate = results[0][results[0].length - 1]._beat.MeanHR;
        }
    }

    public int getShowHeartRate() {
        return mHeartRate;
    }
}
