/*
 * Handles one blood-oxygen sample per action and feeds it into a BoResult shared across actions,
 * together with a BoParamConfig. A non-null sample is added to the result. The first valid sample
 * of a measurement, or any sample after SdkApp.BO_SAVE_TIME has passed, flushes the buffered
 * samples. A flush computes statistics, saves the result, reads the stored row back, uploads it
 * and restarts the measurement window. A null sample ends the measurement: statistics are computed
 * for what is left, and the result is saved and the first-sample flag reset. Each sample is passed
 * on unchanged through callBackData.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.InnerBoDevice;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.model.BoParamConfig;
import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UploadGluDataResponse;

public class BoDataProcessAction extends Action<BoData, BoData> {

    private BoResult mResult;
    private BoParamConfig mConfig;
    private InnerBoDevice mDevice;

    public BoDataProcessAction(BoParamConfig config, BoData data, BoResult result, InnerBoDevice dev) {
        super("血氧数据处理", 100000L, data);
        mConfig = config;
        mResult = result;
        mDevice = dev;
    }

    @Override
    protected void perform() {
        if (mInputData == null) {
            // Resets the flag so that the next measurement flushes on its first valid sample.
            mConfig.setFirst(true);
            calcResult();
            mResult.setMeasureEndTime(System.currentTimeMillis());
            // The result is saved only when calcResult produced a positive current value.
            if (mResult.mBoValue > 0) {
                DfthSDKManager.getManager().getDatabase().saveBoData(mResult);
            }
            callBackData(mInputData, "");
        }else {
            mResult.setUserId(mDevice.getUserId());
            mResult.addData(mInputData);
            // With isFirst true, a valid sample flushes at once. Otherwise a flush happens only
            // once the time since the measurement start reaches BO_SAVE_TIME.
            if ((mConfig.isFirst() && mInputData.isValid()) || (System.currentTimeMillis() - mResult.getMeasureStartTime()) >= (SdkApp.BO_SAVE_TIME)) {
                mConfig.setFirst(false);
                calcResult();
                // Buffered samples are cleared after each flush, so the next statistics cover only
                // samples added after this point.
                mResult.clearData();
                mResult.setMeasureEndTime(System.currentTimeMillis());
                if (mResult.mBoValue > 0) {
                    DfthSDKManager.getManager().getDatabase().saveBoData(mResult);
                }
                BoResult result = DfthSDKManager.getManager().getDatabase().getBoResultByMeasureTime(mDevice.getUserId(), mResult.getMeasureStartTime());
                callBackData(mInputData, "");
                if (result != null) {
                    uploadData(result);
                }
                // The next window starts now.
                mResult.setMeasureStartTime(System.currentTimeMillis());
            }else {
                callBackData(mInputData, "");
            }
        }
    }

    private void uploadData(final BoResult result) {
        DfthSDKManager.getManager().getDfthService().uploadBoData(result)
                .asyncExecute(new DfthServiceCallBack<UploadGluDataResponse>() {
            @Override
            public void onResponse(DfthServiceResult<UploadGluDataResponse> serviceResult) {
                // Only a successful response with data marks the result as uploaded and saves its
                // server id. The data listener gets the result whether or not the upload worked.
                if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                    result.setEid(serviceResult.mData.id);
                    result.setIsUpload(1);
                    DfthSDKManager.getManager().getDatabase().saveBoData(result);
                }
                if (mDevice.getDeviceDataListener() != null) {
                    mDevice.getDeviceDataListener().onResultData(result);
                }
            }
        });
    }

    /**
     * One pass over the valid samples gives max, min and average for SpO2 and pulse rate; the
     * strict comparisons keep the earliest time for ties. For example, valid SpO2 values 97, 95,
     * 98 give max 98, min 95 and average 290/3 = 96 by integer division.
     */
    private void calcResult() {
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        int count = 0;
        int value = 0;
        long max_time = 0L;
        long min_time = 0L;
        int max_pr = Integer.MIN_VALUE;
        int min_pr = Integer.MAX_VALUE;
        int pr_value = 0;
        long max_pr_time = 0L;
        long min_pr_time = 0L;
        for (int i = 0; i<mResult.getDatas().size(); i++) {
            BoData data = mResult.getDatas().get(i);
            if (data.isValid()) {
                count++;
                if (data.getSpo2() > max) {
                    max = (int) data.getSpo2();
                    max_time = data.getMeasureTime();
                }
                if (data.getSpo2() < min) {
                    min = (int) data.getSpo2();
                    min_time = data.getMeasureTime();
                }
                value += data.getSpo2();
                if (data.getPR() > max_pr) {
                    max_pr = (int) data.getPR();
                    max_pr_time = data.getMeasureTime();
                }
                if (data.getPR() < min_pr) {
                    min_pr = (int) data.getPR();
                    min_pr_time = data.getMeasureTime();
                }
                pr_value += data.getPR();
            }
        }
        mResult.setMaxBoValue(max);
        mResult.setMaxBoValueTime(max_time);
        mResult.setMinBoValueTime(min_time);
        mResult.setMinBoValue(min);
        // With no valid samples, the averages are left unchanged, while max and min stay at
        // Integer.MIN_VALUE and Integer.MAX_VALUE with times 0.
        if (count > 0) {
            mResult.setAverBoValue(value/count);
            mResult.setAverPrValue(pr_value/count);
        }

        mResult.setMaxPrValue(max_pr);
        mResult.setMaxPrValueTime(max_pr_time);
        mResult.setMinPrValueTime(min_pr_time);
        mResult.setMinPrValue(min_pr);
        // The current values come from the last buffered sample, whether it is valid or not.
        if (mResult.getDatas().size() > 0) {
            mResult.setBoValue((int) mResult.getDatas().get(mResult.getDatas().size() - 1).getSpo2());
            mResult.setPrValue((int) mResult.getDatas().get(mResult.getDatas().size() - 1).getPR());
        }
    }
}
