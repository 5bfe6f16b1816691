/*
 * Reuses ECGResultAction's constructor and fields but replaces perform() with an empty body. As a
 * result there is no file check, no second analysis, no database update and no result callback
 * from perform, while the inherited destroy() still releases the processor.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.model.ecg.ECGMeasureInfo;
import com.elrinex.sdk.model.ecg.ECGOtherInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

/**
 * 本地分析不处理结果
 */
public class ECGStoreResultAction extends ECGResultAction {

    public ECGStoreResultAction(ECGParamsConfig config, ECGMeasureInfo inputData, ECGProcessor processor,
                                ECGOtherInfo info, String userId) {
        super(config, inputData, processor, info, userId);
    }

    @Override
    protected void perform() {
        //不处理结果
    }
}
